/*
 * Exercises the mine tab and the pages its items open, starting from a freshly launched program
 * with a guest user. open() is the shared entry point: it switches to the mine tab, waits for the
 * sideways item list to fill, scrolls until the wanted label shows and taps it; LocalMusicTest
 * opens local music through it, and inLightSkin lets other tests run a check in the light skin.
 * Pages behind the login gate are checked twice, first that a guest gets the login dialog, then by
 * navigating straight to the page. Tests that change shared state, such as server routes, the
 * logged-in user or the skin, put it back in finally blocks so later tests start alike.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.commercialization.AdPlacesTest;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ProgramTest;
import cn.zenrevik.kwmusiccar.ui.MainFragment;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import contentserver.ContentServer;

import com.tencent.smtt.sdk.WebView;

import static cn.zenrevik.kwmusiccar.ui.Screens.page;
import static cn.zenrevik.kwmusiccar.ui.Screens.shot;
import static cn.zenrevik.kwmusiccar.ui.Screens.shown;
import static cn.zenrevik.kwmusiccar.ui.Screens.tab;
import static cn.zenrevik.kwmusiccar.ui.Screens.tap;
import static cn.zenrevik.kwmusiccar.ui.Screens.tapId;
import static cn.zenrevik.kwmusiccar.ui.Screens.text;
import static cn.zenrevik.kwmusiccar.ui.Screens.waitText;
import static cn.zenrevik.unkeep.mod.userinfo.UserInfoManagerTest.npLogin;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab and the pages it opens, for a guest on a fresh install. */
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MinePagesTest extends ProgramTest {

    /** Opens the mine tab and taps its item, scrolling the list sideways to it. */
    public static void open(String item) throws Exception {
        // Launches the program and switches the main screen to its mine item.
        tab(launch(), R.id.fra_item_mine);
        RecyclerView list = shown().findViewById(R.id.rv_content);
        // More than one child shows the list has been filled with items; waits up to 10 s.
        assertTrue(waitFor(() -> list.getChildCount() > 1, 10000));
        shot(page().requireActivity(), "mine");
        // Scrolls at most 10 times by 300 px, so about 3000 px in all, idling 200 ms after each so
        // new items get laid out; stops as soon as the label is found, and waitText below fails if
        // it never is.
        for (int i = 0; i < 10 && text(list, item) == null; i++) {
            list.scrollBy(300, 0);
            idle(200);
        }
        tap(waitText(item));
    }

    /** Picks the light skin from 我的 → 皮肤, goes back and runs the check; the deep skin is put back after. */
    public static void inLightSkin(ThrowingRunnable check) throws Throwable {
        // The skin switches are on the picker page, so it is opened first.
        open("皮肤");
        try {
            tapId(R.id.rl_shallow_switch);
            // Back returns from the picker to the main screen before the check runs.
            page().requireActivity().onBackPressed();
            check.run();
        } finally {
            // Runs even when the check throws, so the next test does not start in the light skin.
            SkinManager.getInstance().switchSkin(true, true);
        }
    }

    @Test
    public void recentPlaysAreEmptyOnAFreshInstall() throws Exception {
        open("最近播放");
        assertTrue(page() instanceof RecentListFragment);
        // A fresh install has no plays, so the page shows its empty text 没有数据.
        assertNotNull(waitText("没有数据"));
        shot(page().requireActivity(), "recent");
    }

    /** Asserts that the login gate answered the tap with its dialog, and closes it. */
    private static void assertLoginAsked() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails both when no dialog was made and when it is hidden; dismissing it keeps it from
        // covering later taps.
        assertTrue(dialog != null && dialog.isShowing());
        dialog.dismiss();
        // The tap must not have navigated: the main screen is still the current page.
        assertTrue(page() instanceof MainFragment);
    }

    @Test
    public void aGuestIsAskedToLogInForOwnListsWhichAreEmptyBehindTheGate() throws Exception {
        open("自建歌单");
        assertLoginAsked();
        // what the item opens once the login gate lets the user through
        NavigationUtil.navigate(NavHostFragment.findNavController(page()), R.id.action_mainFragment_to_myMusicListFragment,
                new Bundle(), R.id.mainFragment);
        // The new page is checked only after 1 s of idling lets the navigation settle.
        idle(1000);
        assertTrue(page() instanceof MyMusicListFragment);
        assertNotNull(waitText("没有数据"));
        shot(page().requireActivity(), "mylists");
    }

    @Test
    public void aGuestIsAskedToLogInForTheCollectionWhoseTabsAreEmptyBehindTheGate() throws Exception {
        open("我的收藏");
        assertLoginAsked();
        // Goes to the collection page directly by its destination id, past the gate.
        NavHostFragment.findNavController(page()).navigate(R.id.MyCollectionFragment);
        idle(1000);
        assertTrue(page() instanceof MyCollectionFragment);
        // The 歌单 tab label and the empty text must both show.
        assertNotNull(waitText("歌单"));
        assertNotNull(waitText("没有数据"));
        shot(page().requireActivity(), "collection");
    }

    @Test
    public void theCollectedSongListsShowTheirCovers() throws Exception {
        // Changes to this route map alter what the content server answers, so every change below
        // is undone in finally.
        Map<String, ContentServer.Handler> routes = routes();
        ContentServer.Handler lists = routes.get("/home/songlists");
        // The user's song lists are answered by the home song lists' handler wrapped by pictured;
        // finally removes this route again.
        routes.put("/user/songlists", pictured(lists));
        // the sign-in service takes the user's session, as the account server does
        ContentServer.Handler signIn = routes.put("/user/login", request -> ContentServer.Reply.text(
                "{\"result\":\"succ\",\"uid\":\"7\",\"sid\":\"np-sid\"}"));
        // routes.put returned the previous login handler, kept in signIn so finally can put it
        // back.
        try {
            launch();
            // Logs in with an empty UserInfo; the login reply above supplies uid 7 and sid np-sid.
            npLogin(new UserInfo());
            NavHostFragment.findNavController(page()).navigate(R.id.MyCollectionFragment);
            idle(1000);
            assertTrue(page() instanceof MyCollectionFragment);
            // the second tab, 歌单
            ViewPager pager = page().requireView().findViewById(R.id.viewpager);
            // Index 1 is the second tab; its fragment's view is fetched so the search covers only
            // that tab.
            pager.setCurrentItem(1);
            idle(500);
            View songLists = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).requireView();
            assertNotNull(waitText(songLists, "Rainy Day"));
            ImageView cover = songLists.findViewById(R.id.img_cover);
            // Polls up to 10 s until the centre pixel of the first cover in the tab equals the
            // opaque colour 0xFF1065C6 exactly.
            assertTrue(waitFor(() -> centre(cover) == 0xFF1065C6, 10000));
        } finally {
            // Undoes all three changes: removes the added route, restores the login handler and
            // clears the stored user.
            routes.remove("/user/songlists");
            routes.put("/user/login", signIn);
            UserInfoNative.clearUserInfo();
        }
    }

    @Test
    public void localMusicOpensOnceStorageMayBeRead() throws Exception {
        // The permission is granted before the item is tapped; the local home page is expected
        // only then.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open("本地音乐");
        assertTrue(page() instanceof LocalHomeFragment);
        shot(page().requireActivity(), "local");
    }

    @Test
    public void downloadsShowTheirTabsEmpty() throws Exception {
        open("下载管理");
        assertTrue(page() instanceof DownloadFragment);
        assertNotNull(waitText("没有数据"));
        shot(page().requireActivity(), "download");
    }

    @Test
    public void clearCacheDeletesTheCheckedCache() throws Exception {
        // Writes a 2048-byte .lrc file into the directory CacheDirPaths gives for 4; the test
        // passes only if the 歌词缓存 option deletes from that directory.
        File lyric = new File(cn.zenrevik.base.util.CacheDirPaths.getDirectory(4), "1001.lrc");
        lyric.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(lyric)) {
            out.write(new byte[2048]);
        }
        open("清除缓存");
        assertTrue(page() instanceof ClearCacheFragment);
        // Checks the 歌词缓存 entry before deleting; only the lyric file's removal is asserted.
        tap(waitText("歌词缓存"));
        shot(page().requireActivity(), "clear_cache");
        tapId(R.id.btn_delete);
        assertTrue(waitFor(() -> !lyric.exists(), 10000));
    }

    @Test
    public void aPagesTitleIsDrawnWithoutFontPadding() throws Exception {
        open("清除缓存");
        assertTrue(page() instanceof ClearCacheFragment);
        // getIncludeFontPadding false means the title is laid out without the font's extra top and
        // bottom padding.
        assertFalse(((TextView) page().requireView().findViewById(R.id.text_title)).getIncludeFontPadding());
    }

    @Test
    public void theSkinPickerRepaintsTheMainScreenLightAndBackDeep() throws Exception {
        open("皮肤");
        assertTrue(page() instanceof SkinPickerFragment);
        shot(page().requireActivity(), "skin");
        tapId(R.id.rl_shallow_switch);
        // The skin changes at once, while the picker is still shown.
        assertFalse(SkinManager.getInstance().isDeepSkin());
        shot(page().requireActivity(), "skin_light");
        for (int i = 0; i < 2; i++) { // the main screen behind the picker, and again after it opened
            // Each pass checks the main screen is light: background luminance above 0.5 and the
            // home tab label below 0.5, dark text on light; it then reopens the picker.
            page().requireActivity().onBackPressed();
            idle(1000);
            View screen = page().requireView();
            TextView home = screen.findViewById(R.id.tv_item_recomment);
            // The screen's background must be a ColorDrawable, or the cast throws.
            assertTrue(Color.luminance(((ColorDrawable) screen.getBackground()).getColor()) > 0.5f);
            assertTrue(Color.luminance(home.getCurrentTextColor()) < 0.5f);
            shot(page().requireActivity(), "main_light");
            tap(waitText("皮肤"));
        }
        // After the loop the picker is open again, so the deep switch can be tapped there.
        tapId(R.id.rl_deep_switch);
        // Also leaves the deep skin in place for the tests that follow.
        assertTrue(SkinManager.getInstance().isDeepSkin());
    }

    @Test
    public void aboutShowsThePageWhoseAgreementsOpenInADialog() throws Exception {
        open("关于我们");
        assertTrue(page() instanceof CheckUpdateFragment);
        shot(page().requireActivity(), "about");
        // The content server's base URL, read from the system property ContentServer.BASE_SETTING
        // names.
        String base = System.getProperty(ContentServer.BASE_SETTING);
        for (String agreement : new String[]{"隐私政策", "服务协议", "会员协议"}) {
            tap(waitText(agreement));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The dialog's web view is taken as the second child of dlg_root, so a change in that
            // layout's child order breaks the cast.
            WebView web = (WebView) ((ViewGroup) dialog.findViewById(R.id.dlg_root)).getChildAt(1);
            String url = shadowOf(web.getView()).getLastLoadedUrl();
            // The loaded URL must start with the base, and the page served for the rest of it must
            // contain the agreement's title; the URL is the failure message.
            assertTrue(url, url.startsWith(base) && AdPlacesTest.served(url.substring(base.length())).contains(agreement));
            dialog.dismiss();
        }
    }
}

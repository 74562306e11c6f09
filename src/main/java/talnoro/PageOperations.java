/*
 * Turns page-operation requests into navigation and UI changes, and reports each outcome through
 * ActionBroadcaster under the page's key. Requests come either as an Intent carrying an int jump
 * type (handleIntent) or as a Bundle carrying a page key (openPageFromBundle). Every method shares
 * two static fields set from outside, navController and callback; setNavController must run before
 * any path that checks the current destination or pops the back stack, because those dereference
 * navController without a null check. Bundle requests usually check preconditions such as login, a
 * current song or list contents at once, then hand the navigation to MessageBus through
 * runDelayed. Tab switches likewise go through a MessageBus listener. The visible page is read
 * from the NavController destination label or from fragments under the main activity's nav host.
 */
package talnoro;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;

import app.action.ActionBroadcaster;
import app.action.AutoSdkResult;

import app.messaging.MessageBus;

import app.support.SlotConstants;

import player.callback.VolumeListener;

import cn.zenrevik.application.App;
import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.JumpUtils;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwCarPlay.KwCarPlay;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.MainFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.fragment.MyCollectionFragment;
import cn.zenrevik.kwmusiccar.ui.fragment.SearchFragment;
import cn.zenrevik.kwmusiccar.ui.fragment.SearchResultFragment;
import cn.zenrevik.kwmusiccar.ui.nowplaying.NowPlayingFragment;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.mod.playcontrol.PlayerStateManager;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.statistics.SourceType;
import cn.zenrevik.unkeep.vip.web.WebPayActivity;

import pagecontrol.ChildFragmentHost;
import app.callback2.ToggleListener;

import java.util.List;
import java.util.Objects;

import player.PlayerManager;
import loader.LibraryLoader;

public class PageOperations {
    private static final String TAG = PageOperations.class.getSimpleName();

    //request type
    private static final String ACTION_PAGE_OPERATION = "cn.zenrevik.kwmusicauto.action.PAGE_OPERATION";
    //page
    private static final String KEY_PAGE = "key_page";
    /**
     * Int extra read by handleIntent; a missing extra yields -1, which matches no case, so the
     * intent does nothing.
     */
    public static final String KEY_JUMP_TYPE="jump_type";
    /**
     * When non-null, takes over page turning (901/902) and the back request (903) from the
     * fragment-based handling; setCallback(null) restores that handling.
     */
    @Nullable
    private static ToggleListener callback;
    /**
     * Shared by every navigation path; only the back branch of handleIntent checks it for null.
     */
    private static NavController navController;

    /**
     * Open VIP Center
     */
    private static void openVipCenter() {
        // With no main activity the method returns silently, and nothing is broadcast for the vip
        // key.
        MainActivity activity = MainActivity.getActivity();
        if (activity == null) {
            return;
        }
        JumpUtils.jumpToCarVip(activity, 0, "vipcenter_open", false);
    }

    /**
     * Open daily recommendations
     */
    private static void openDailyRecommend() {
        Activity mainActivity = MainActivity.getActivity();
        // The activity is checked when the request arrives, not when the deferred job later
        // navigates; no result is broadcast on either path.
        if (mainActivity != null && !mainActivity.isDestroyed()) {
            runDelayed(() -> openPersonalRecommend());
        }
    }

    /**
     * Open a tab on the home page
     *
     * @param tabIndex jump type of the tab (1001 to 1005)
     */
    public static void openHomeTabPage(int tabIndex) {
        // Maps jump types 1001 to 1005 onto MainFragment tabs, e.g. 1003 becomes TAB_SELECT; any
        // other value, such as 0, falls back to TAB_HOME.
        int pageIndex;
        switch (tabIndex) {
            case 1001: {
                pageIndex = MainFragment.TAB_HOME;
                break;
            }
            case 1002: {
                pageIndex = MainFragment.TAB_RADIO;
                break;
            }
            case 1003: {
                pageIndex = MainFragment.TAB_SELECT;
                break;
            }
            case 1004: {
                pageIndex = MainFragment.TAB_MUSIC_LIB;
                break;
            }
            case 1005: {
                pageIndex = MainFragment.TAB_MINE;
                break;
            }
            default: {
                pageIndex = MainFragment.TAB_HOME;
                break;
            }
        }
        boolean currentPageisOpened = false;
        if (isCurrentDestination("MainFragment")) {
            Logger2.info(TAG, "openHomeTabPage 00");
            Fragment temp = findFragmentByTag2("MainFragment");
            if (temp instanceof MainFragment) {
                currentPageisOpened = ((MainFragment) temp).getCurrentPageIndex() == MainFragment.TAB_HOME
                        && tabIndex == 1001
                        || ((MainFragment) temp).getCurrentPageIndex() == MainFragment.TAB_RADIO
                        && tabIndex == 1002
                        || ((MainFragment) temp).getCurrentPageIndex() == MainFragment.TAB_SELECT
                        && tabIndex == 1003
                        || ((MainFragment) temp).getCurrentPageIndex() == MainFragment.TAB_MUSIC_LIB
                        && tabIndex == 1004
                        || ((MainFragment) temp).getCurrentPageIndex() == MainFragment.TAB_MINE
                        && tabIndex == 1005;

            }
            Logger2.info(TAG, "openHomeTabPage 00212 " + currentPageisOpened);
        } else {
            Logger2.info(TAG, "openHomeTabPage 01");
            // popBackStack with inclusive false removes everything above mainFragment and keeps
            // mainFragment itself, so the tab switch below acts on the page that is then on top.
            navController.popBackStack(R.id.mainFragment, false);
        }
        // and then switch TAB
        switchMainTab(pageIndex);
    }

    /**
     * Open the Mine tab
     */
    private static void openMine() {
        boolean currentPageisOpened = false;
        Logger2.info(TAG, "openMine ggg");
        if (isCurrentDestination("MainFragment")) {
            Logger2.info(TAG, "openMine 00");
            Fragment temp = findFragmentByTag2("MainFragment");
            if (temp instanceof MainFragment) {
                // Tab index 4 is compared directly; closeMine uses the same test, so both agree on
                // which tab counts as Mine.
                currentPageisOpened = ((MainFragment) temp).getCurrentPageIndex() == 4;
            }
            Logger2.info(TAG, "openMine 00212 " + currentPageisOpened);
            if (currentPageisOpened) {
                // Already on that tab: reports ofCode24 and skips the switch, the pattern used
                // throughout this class when the requested state already holds.
                ActionBroadcaster.broadcast("mine", AutoSdkResult.ofCode24());
                return;
            }
        } else {
            Logger2.info(TAG, "openMine 01");
            navController.popBackStack(R.id.mainFragment, false);
        }
        // Reached both after popping back to mainFragment and when mainFragment showed another
        // tab; success is broadcast right after the switch is queued, not after it takes effect.
        switchMainTab(MainFragment.TAB_MINE);
        ActionBroadcaster.broadcast("mine", AutoSdkResult.successNoData());
    }


    private static void openMyCollection() {
        LibraryLoader.load("", "");
        // Login is checked before deferring, and openMyCollectionPage does not check it again, so
        // a logout in between still opens the page.
        if (!UserInfoNative.isLoggedIn()) {
            ActionBroadcaster.broadcast("my_collection", AutoSdkResult.ofCode21());
            return;
        }
        runDelayed(() -> openMyCollectionPage());
    }

    private static void openMySongList() {
        runDelayed(() -> openMySongListPage());
    }

    private static void openPlayRecordList() {
        // The recent-play list is looked up by a fixed name; a null or empty list reports ofCode25
        // and no page is opened.
        MusicList list = PlayerManager.getListMgr().getListByName("\u6700\u8fd1\u64ad\u653e");
        if (list == null || list.isEmpty()) {
            ActionBroadcaster.broadcast("play_record_list", AutoSdkResult.ofCode25());
            return;
        }
        runDelayed(() -> openRecentPage());
    }

    /**
     * Open the play list of the now playing page
     *
     * @param isOpen true to show the play list, false to hide it
     */
    private static void openPlayList(boolean isOpen) {
        LibraryLoader.load("", "");
        // Without a current song nothing is deferred and ofCode25 is reported; openPlaying below
        // applies the same rule under its own key.
        if (PlayerManager.getPlayControl().getCurPlayMusic() == null) {
            ActionBroadcaster.broadcast("play_list", AutoSdkResult.ofCode25());
            return;
        }
        runDelayed(() -> openNowPlayingPage(isOpen));
    }

    /**
     * Open or close the now playing page
     *
     * @param isOpen true to open the page, false to close it
     */
    private static void openPlaying(boolean isOpen) {
        LibraryLoader.load("", "");
        if (PlayerManager.getPlayControl().getCurPlayMusic() == null) {
            ActionBroadcaster.broadcast("playing", AutoSdkResult.ofCode25());
            return;
        }
        runDelayed(() -> openPlayingPage(isOpen));
    }

    /**
     * Open a user created song list
     *
     * @param listName name of the list
     */
    private static void openSongList(String listName) {
        runDelayed(() -> openSongListPage(listName));
    }

    /**
     * Open VIP center
     */
    private static void openVip() {
        runDelayed(() -> openVipCenter());
    }

    /**
     * Scroll the current page up or down
     *
     * @param down true to scroll down
     */
    private static void turnPage(boolean down) {
        // An installed callback wins, and the fragment lookup below is skipped entirely.
        if (callback != null) {
            callback.scrollNextPage(down);
            return;
        }
        // The target is resolved in a fixed order: a SearchFragment is replaced by its first
        // SearchResultFragment child if one exists, then a ChildFragmentHost delegates to its
        // current child, a ToggleListener scrolls itself, and any other BaseFragment delegates to
        // its first BaseFragment child.
        Fragment current = NavigationUtil.getCurrentFragment();
        if (current instanceof SearchFragment) {
            Fragment target = null;
            List<Fragment> childList = current.getChildFragmentManager().getFragments();
            if (childList.size() > 0) {
                for (Fragment child : childList) {
                    if (child instanceof SearchResultFragment) {
                        target = child;
                        break;
                    }
                }
            }
            if (target != null) {
                current = target;
            }
        }
        if (current instanceof ChildFragmentHost) {
            // The cast requires each ChildFragmentHost that reaches here to also be a
            // BaseFragment; a null current child means nothing scrolls.
            BaseFragment baseFragment = ((BaseFragment) current).getCurChildFragment();
            if (baseFragment != null) {
                baseFragment.scrollNextPage(down);
            }
        } else if (current instanceof ToggleListener) {
            ((BaseFragment) current).scrollNextPage(down);
        } else if (current instanceof BaseFragment) {
            // Only the first BaseFragment child in the manager's list is used; with none, the
            // request is dropped silently.
            BaseFragment target = null;
            List<Fragment> childList = current.getChildFragmentManager().getFragments();
            if (childList.size() > 0) {
                for (Fragment child : childList) {
                    if (child instanceof BaseFragment) {
                        target = (BaseFragment) child;
                        break;
                    }
                }
            }
            if (target != null) {
                target.scrollNextPage(down);
            }
        }
    }

    private static void runDelayed(Runnable job) {
        // The only caller of postRunnable; 500 is the code under which the job is registered with
        // MessageBus.
        postRunnable(job, 500);
    }

    /**
     * A null job registers nothing; otherwise the job runs only when MessageBus invokes the
     * subscriber's call().
     */
    private static void postRunnable(Runnable job, int code) {
        if (job == null) {
        } else {
            MessageBus.getInstance().addCodeListener(code, new MessageBus.Subscriber() {
                @Override
                public void call() {
                    job.run();
                }
            });
        }
    }

    public static void setNavController(NavController controller) {
        navController = controller;
    }

    /**
     * Static and process-wide: the last caller's listener serves all later page-turn and back
     * requests.
     */
    public static void setCallback(ToggleListener callback) {
        PageOperations.callback = callback;
    }

    private static void switchMainTab(final int tabIndex) {
        // Registers on ELEVENTH_SLOT with 500 a subscriber whose call() passes tabIndex to
        // onVolumeChanged, so the switch happens when MessageBus dispatches, not during this
        // method.
        MessageBus.getInstance().addListener(SlotConstants.ELEVENTH_SLOT, 500, new MessageBus.TypedSubscriber<VolumeListener>() {
            @Override
            public void call() {
                ob.onVolumeChanged(tabIndex);
            }
        });
    }

    /**
     * Switch to the first page (recommended)
     */
    private static void switchToHomeTab() {
        // Same registration as switchMainTab(MainFragment.TAB_HOME).
        MessageBus.getInstance().addListener(SlotConstants.ELEVENTH_SLOT, 500, new MessageBus.TypedSubscriber<VolumeListener>() {
            @Override
            public void call() {
                ob.onVolumeChanged(MainFragment.TAB_HOME);
            }
        });
    }

    /**
     * Leave the Mine tab
     */
    private static void closeMine() {
        Logger2.info(TAG, "closeMine ggg");
        boolean currentPageisOpened = false;
        // Only main-fragment-on-tab-4 counts as open; from any other destination the request
        // reports ofCode24 without navigating.
        if (isCurrentDestination("MainFragment")) {
            Fragment temp = findFragmentByTag2("MainFragment");
            if (temp instanceof MainFragment) {
                currentPageisOpened = ((MainFragment) temp).getCurrentPageIndex() == 4;
            }
            if (currentPageisOpened) {
                // and then switch TAB
                switchToHomeTab();
                ActionBroadcaster.broadcast("mine", AutoSdkResult.successNoData());
                return;
            }
        }
        ActionBroadcaster.broadcast("mine", AutoSdkResult.ofCode24());
    }

    /**
     * Open the page named in the bundle
     */
    public static void openPageFromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }

        // A missing or empty page key returns without broadcasting; unknown page names match no
        // case and are also ignored silently.
        String page = bundle.getString(KEY_PAGE, "");
        if (!StringUtils.isNotEmpty(page)) {
            return;
        }

        switch (page) {
            case "daily_recommend": {
                openDailyRecommend();
                break;
            }
            case "mine": {
                // For "mine" a missing "open" flag means open, whereas "playing" and "play_list"
                // default to false through isOpenRequested.
                boolean opened = getBooleanOpen(bundle, true);
                if (opened) {
                    openMine();
                } else {
                    closeMine();
                }
                break;
            }
            case "my_song_list": {
                openMySongList();
                break;
            }
            case "song_list": {
                // A missing name becomes "", which findUserListIndex treats as not found, so a
                // logged-in user gets ofCode25.
                String name = bundle.getString("song_list_name", "");
                openSongList(name);
                break;
            }
            case "playing": {
                boolean open = isOpenRequested(bundle);
                openPlaying(open);
                break;
            }
            case "play_list": {
                boolean open = isOpenRequested(bundle);
                openPlayList(open);
                break;
            }
            case "vip": {
                openVip();
                break;
            }
            case "play_record_list": {
                openPlayRecordList();
                break;
            }
            case "my_collection": {
                openMyCollection();
                break;
            }
        }
    }

    /**
     * Handle a page operation intent
     */
    public static void handleIntent(Intent intent) {
        // The intent must be non-null; one with a missing or empty "kuwo_key" extra is ignored.
        if (StringUtils.isEmpty(intent.getStringExtra("kuwo_key"))) {
            return;
        }
        int jumpType = intent.getIntExtra(KEY_JUMP_TYPE, -1);
        switch (jumpType) {
            // 901 scrolls up and 902 scrolls down; the comparison with 902 produces the direction
            // flag.
            case 901:
            case 902: {
                Logger2.debug(TAG, "\u7ffb\u9875 isDown:" + (jumpType == 902));
                turnPage(jumpType == 902);
                break;
            }
            case 903: {
                Logger2.debug(TAG, "\u8fd4\u56de");
                // Back is tried in order: when WebPayActivity.w() returns something, its finish()
                // is called; else the callback's onShown(); else the nav back stack is popped;
                // with none available nothing happens.
                if (WebPayActivity.w() != null) {
                    WebPayActivity.w().finish();
                } else if (callback != null) {
                    callback.onShown();
                } else if (navController != null) {
                    navController.popBackStack();
                }
                break;
            }
            // the tab cases fall through to the shared tab switch
            case 1001: {
                Logger2.debug(TAG, "\u5207\u6362\u63a8\u8350");
            }
            case 1002: {
                Logger2.debug(TAG, "\u5207\u6362\u542c\u5427");
            }
            case 1004: {
                Logger2.debug(TAG, "\u5207\u6362\u66f2\u5e93");
            }
            case 1003: {
                Logger2.debug(TAG, "\u5207\u6362\u81fb\u9009");
            }
            case 1005: {
                Logger2.debug(TAG, "\u5207\u6362\u6211\u7684");
                // Example: jump type 1002 logs the 1002, 1004, 1003 and 1005 messages, then
                // openHomeTabPage(1002) selects TAB_RADIO; only the log lines differ between the
                // tab cases.
                openHomeTabPage(jumpType);
                break;
            }
            case 1006: {
                Logger2.debug(TAG, "\u8df3\u8f6c\u641c\u7d22");
                // The search page is reached by a content URI built with an empty second argument
                // and navigated to via NavigationUtil rather than by destination id.
                String temp = KwCarPlay.buildSearchUri("content://cn.zenrevik.kwmusiccar.searchFragment", "");
                Uri uri = Uri.parse(temp);
                NavigationUtil.navigate(navController, uri);
                break;
            }
        }
    }

    /**
     * Song count of the page currently shown
     */
    public static int getCurrentTabIndex() {
        // Uses the same fragment resolution as turnPage but ignores callback, returning the
        // resolved page's getCurPageSongCount, or 0 when no fragment resolves.
        Fragment current = NavigationUtil.getCurrentFragment();
        if (current instanceof SearchFragment) {
            Fragment target = null;
            List<Fragment> childList = current.getChildFragmentManager().getFragments();
            if (childList.size() > 0) {
                for (Fragment child : childList) {
                    if (child instanceof SearchResultFragment) {
                        target = child;
                        break;
                    }
                }
            }
            if (target != null) {
                current = target;
            }
        }
        int count = 0;
        if (current instanceof ChildFragmentHost) {
            BaseFragment baseFragment = ((BaseFragment) current).getCurChildFragment();
            if (baseFragment != null) {
                count = baseFragment.getCurPageSongCount();
            }
        } else if (current instanceof ToggleListener) {
            count = ((BaseFragment) current).getCurPageSongCount();
        } else if (current instanceof BaseFragment) {
            // As in turnPage, only the first BaseFragment child is consulted.
            BaseFragment target = null;
            List<Fragment> childList = current.getChildFragmentManager().getFragments();
            if (childList.size() > 0) {
                for (Fragment child : childList) {
                    if (child instanceof BaseFragment) {
                        target = (BaseFragment) child;
                        break;
                    }
                }
            }
            if (target != null) {
                count = target.getCurPageSongCount();
            }
        }
        return count;
    }

    /**
     * Looks the tag up in the nav host's child fragment manager; null is returned at each missing
     * step (tag, activity, nav host) and when no fragment has that tag.
     */
    private static Fragment findFragmentByTag2(String tag) {
        if (tag == null) {
            return null;
        }
        MainActivity activity = MainActivity.getActivity();
        if (activity == null) {
            return null;
        }
        Fragment navHostFragment = activity.navHostFragment;
        if (navHostFragment == null) {
            return null;
        }
        return navHostFragment.getChildFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Returns the position of the first user-created list whose name equals sourcePath exactly,
     * e.g. lists named A and B with "B" give 1; empty input, a null result or no match give -1.
     * openSongListPage passes this position on as "pos".
     */
    private static int findUserListIndex(String sourcePath) {
        if (TextUtils.isEmpty(sourcePath)) {
            return -1;
        }
        List<MusicList> mMusicListData = (List)PlayerManager.getListMgr().getListsByType(ListType.LIST_USER_CREATE);
        if (mMusicListData == null) {
            return -1;
        }
        for (int i = 0; i < mMusicListData.size(); i++) {
            MusicList musicList = mMusicListData.get(i);
            if (sourcePath.equals(musicList.getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Null from the list manager counts as zero, which openMySongListPage reports as ofCode25.
     */
    private static int getUserListCount() {
        List<MusicList> mMusicListData = (List)PlayerManager.getListMgr().getListsByType(ListType.LIST_USER_CREATE);
        if (mMusicListData == null) {
            return 0;
        }
        return mMusicListData.size();
    }

    static boolean isOpenRequested(Bundle bundle) {
        return getBooleanOpen(bundle, false);
    }

    /**
     * Reads the "open" flag; a null bundle or missing key yields defValue.
     */
    static boolean getBooleanOpen(Bundle bundle, boolean defValue) {
        if (bundle == null) {
            return defValue;
        }
        return bundle.getBoolean("open", defValue);
    }

    private static boolean isCurrentDestination(String label) {
        if (label == null) {
            return false;
        }
        // navController must already be set, since it is dereferenced here without a check.
        NavDestination destination = navController.getCurrentDestination();
        if (destination == null) {
            return false;
        }
        // Matches on the destination's label text; a null label becomes the string "null" through
        // Objects.toString, so it never matches the labels used in this class.
        return label.equals(Objects.toString(destination.getLabel()));
    }

    public static boolean isPageOperationAction(String action) {
        return ACTION_PAGE_OPERATION.equals(action);
    }

    private static void openPersonalRecommend() {
        // The page name comes from a string resource and key_auto_play is set, so the daily page
        // starts playback when it opens.
        String keyPageName = App.getInstance().getString(R.string.personal_recomm_page_name);
        Bundle bundle = new Bundle();
        bundle.putString("keyPageName", keyPageName);
        bundle.putBoolean("key_auto_play", true);
        NavigationUtil.navigate(navController,
                R.id.action_mainFragment_to_dailyRecommendFragment,
                bundle, R.id.mainFragment);
    }

    private static void openMyCollectionPage() {
        // Already on the collection page reports ofCode24; otherwise success is broadcast
        // immediately after navigation is requested.
        if (isCurrentDestination("my_collection_fragment")) {
            ActionBroadcaster.broadcast("my_collection", AutoSdkResult.ofCode24());
        } else {
            MyCollectionFragment.navigateToCollectionPage(navController,
                    SourceType.ROOT);
            ActionBroadcaster.broadcast("my_collection", AutoSdkResult.successNoData());
        }
    }

    /**
     * Open the page of the user's own song lists
     */
    private static void openMySongListPage() {
        // Login is checked again here, when the deferred job runs, so a logout after the request
        // still ends in ofCode21.
        LibraryLoader.load("", "");
        if (!UserInfoNative.isLoggedIn()) {
            Logger2.info(TAG, "\u8bf7\u5148\u767b\u5f55 openMySongList \uff1a");
            ActionBroadcaster.broadcast("my_song_list", AutoSdkResult.ofCode21());
            return;
        }
        // With zero user-created lists nothing opens and ofCode25 is reported.
        if (getUserListCount() == 0) {
            Logger2.info(TAG, "\u81ea\u5efa\u6b4c\u5355\u6570\u91cf\u4e3a0 ");
            ActionBroadcaster.broadcast("my_song_list", AutoSdkResult.ofCode25());
            return;
        }
        if (!isCurrentDestination("myMusicListFragment")) {
            // The fixed title is passed through makeNoEmptyStr and becomes the single child under
            // the root SourceType, serving as both the page name and its path.
            String name = SourceType.makeNoEmptyStr("\u6211\u7684\u6b4c\u5355");
            SourceType sourceType = SourceType.makeSourceTypeWithRoot(null).appendChild(name);

            Bundle bundle = new Bundle();
            bundle.putString("title",name);
            bundle.putString("keyPageName", name);
            bundle.putSerializable("keyPagePath", sourceType);
            bundle.putBoolean("key_auto_play_if_only_one", true);

            NavigationUtil.navigate(navController,
                    R.id.action_mainFragment_to_myMusicListFragment,
                    bundle, R.id.mainFragment);

            // Success on this path goes through sendAction instead of broadcast with a result;
            // openRecentPage, openPlayingPage and openSongListPage follow the same split.
            ActionBroadcaster.sendAction("my_song_list");
        } else {
            ActionBroadcaster.broadcast("my_song_list", AutoSdkResult.ofCode24());
        }
    }

    /**
     * Open the recently played page
     */
    private static void openRecentPage() {
        // Navigates straight to recentFragment with auto_play set; when already there, ofCode24 is
        // reported and nothing moves.
        if (!isCurrentDestination("recent_fragment")) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("auto_play", true);
            navController.navigate(R.id.recentFragment, bundle);
            ActionBroadcaster.sendAction("play_record_list");
        } else {
            ActionBroadcaster.broadcast("play_record_list", AutoSdkResult.ofCode24());
        }
    }

    /**
     * Show or hide the play list on the now playing page
     *
     * @param isDown true to show the play list, false to hide it
     */
    private static void openNowPlayingPage(boolean isDown) {
        // On the now-playing page the visible list is compared with the request: hidden plus show,
        // or visible plus hide, toggles and reports success, while a request matching the current
        // state reports ofCode24.
        if (isCurrentDestination("fragment_now_playing")) {
            Fragment target = null;
            target = findFragmentByTag2("NowPlayingFragment");
            NowPlayingFragment nowPlayingFragment = null;
            if (target instanceof NowPlayingFragment) {
                nowPlayingFragment = (NowPlayingFragment) target;
            }
            if (nowPlayingFragment == null) {
                // The destination matched but no fragment carries the expected tag, so ofCode33
                // with a message is reported.
                ActionBroadcaster.broadcast("play_list", AutoSdkResult.ofCode33("playingFragment not found"));
                return;
            }
            if (nowPlayingFragment.isPlaylistVisible()) {
                if (isDown) {
                    ActionBroadcaster.broadcast("play_list", AutoSdkResult.ofCode24());
                } else {
                    nowPlayingFragment.togglePlaylist(false);
                    ActionBroadcaster.broadcast("play_list", AutoSdkResult.successNoData());
                }
            } else {
                if (isDown) {
                    nowPlayingFragment.togglePlaylist(true);
                    ActionBroadcaster.broadcast("play_list", AutoSdkResult.successNoData());
                } else {
                    ActionBroadcaster.broadcast("play_list", AutoSdkResult.ofCode24());
                }
            }
        } else {
            // Navigation happens only when the player status ordinal equals 1; in every other
            // status nothing navigates, yet success is still reported below.
            int state = PlayerStateManager.getInstance().getPlayerState().getStatus().ordinal();
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_open_playing_list", isDown);
            if (state == 1) {
                // popUpTo nowPlayingFragment inclusive with single top removes any existing
                // now-playing entry before the new one is added, so the back stack holds at most
                // one copy.
                NavOptions navOptions = new NavOptions.Builder()
                        .setLaunchSingleTop(true)
                        .setPopUpTo(R.id.nowPlayingFragment, true)
                        .build();
                navController.navigate(R.id.nowPlayingFragment, bundle, navOptions);
            }
            ActionBroadcaster.broadcast("play_list", AutoSdkResult.successNoData());
        }
    }

    /**
     * Open or close the now playing page
     *
     * @param isDown true to open the page, false to close it
     */
    private static void openPlayingPage(boolean isDown) {
        // Open while already shown reports ofCode24; close pops the back stack and reports through
        // sendAction. Close while not shown reports ofCode24.
        if (isCurrentDestination("fragment_now_playing")) {
            if (isDown) {
                ActionBroadcaster.broadcast("playing", AutoSdkResult.ofCode24());
            } else {
                navController.popBackStack();
                ActionBroadcaster.sendAction("playing");
            }
        } else {
            if (isDown) {
                int state = PlayerStateManager.getInstance().getPlayerState().getStatus().ordinal();
                Bundle bundle = new Bundle();
                // The play list stays hidden when opening the page this way; only
                // openNowPlayingPage can ask for it to be shown.
                bundle.putBoolean("key_open_playing_list", false);
                if (state == 1) {
                    NavOptions navOptions = new NavOptions.Builder()
                            .setLaunchSingleTop(true)
                            .setPopUpTo(R.id.nowPlayingFragment, true)
                            .build();
                    navController.navigate(R.id.nowPlayingFragment, bundle, navOptions);
                }
                ActionBroadcaster.broadcast("playing", AutoSdkResult.successNoData());
            } else {
                ActionBroadcaster.broadcast("playing", AutoSdkResult.ofCode24());
            }
        }
    }

    /**
     * Open the page of a user created song list
     *
     * @param listName name of the list
     */
    private static void openSongListPage(String listName) {
        // Login is checked only here, at run time of the deferred job, not when the request
        // arrives.
        if (!UserInfoNative.isLoggedIn()) {
            Logger2.info(TAG, "\u8bf7\u5148\u767b\u5f55 openSongList \uff1a " + listName);
            ActionBroadcaster.broadcast("song_list", AutoSdkResult.ofCode21());
            return;
        }
        // A name not among the user-created lists, including an empty one, reports ofCode25 before
        // any navigation.
        int index = findUserListIndex(listName);
        if (index < 0) {
            Logger2.info(TAG, "\u6b4c\u5355\u4e0d\u5b58\u5728 \uff1a " + listName);
            ActionBroadcaster.broadcast("song_list", AutoSdkResult.ofCode25());
            return;
        }
        if (!isCurrentDestination("localMusicListFragment")) {
            String name = SourceType.makeNoEmptyStr(listName);
            SourceType sourceType = SourceType.makeSourceTypeWithRoot(null).appendChild(name);
            Bundle bundle = new Bundle();
            // The list position from findUserListIndex is passed as "pos" next to a fixed type
            // value, and key_auto_play asks the list page to start playback.
            bundle.putInt("type", 13);
            bundle.putInt("pos", index);
            bundle.putString("title", name);
            bundle.putString("keyPageName", name);
            bundle.putSerializable("keyPagePath", sourceType);
            bundle.putBoolean("key_auto_play", true);
            NavigationUtil.navigate(navController,
                    R.id.action_mainFragment_to_musicListFragment,
                    bundle, R.id.mainFragment);
            ActionBroadcaster.sendAction("song_list");
        } else {
            ActionBroadcaster.broadcast("song_list", AutoSdkResult.ofCode24());
        }
    }
}

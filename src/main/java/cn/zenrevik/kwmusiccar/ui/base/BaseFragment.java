/*
 * Serves as the abstract base for app pages. It builds each page's view once and keeps it until
 * the view is destroyed. It fills the view from either a whole-page layout or a base layout with
 * optional top and content sub-layouts. It creates a title bar controller and registers three
 * MessageBus listeners, which onDestroyView removes again. Resume and pause drive page-in and
 * page-out logging, with the duration measured from pageStartTime. They also drive the car page
 * broadcast, the play control panel and registration of the player state listener. Page name and
 * source type are read lazily from arguments made by buildArguments. Many methods first test one
 * bit of SwordSwitches.switches1 and, when it is set and SwordProxy reports the call supported,
 * return the proxy result instead of running their own body.
 */
package cn.zenrevik.kwmusiccar.ui.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import player.callback.PlayStateListener;
import player.callback.SeekListener;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.sevicelevel.ServiceLogger;
import cn.zenrevik.base.log.sevicelevel.bean.PageLog;
import cn.zenrevik.base.permission.PermissionFacade;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.commercialization.FreeModeCallback;
import cn.zenrevik.commercialization.FreeModeType;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwCarPlay.KwCarPlay;
import cn.zenrevik.kwmusiccar.ui.dialog.DialogUtils;
import cn.zenrevik.kwmusiccar.ui.TopBarUtils;
import cn.zenrevik.mod.playcontrol.PlayerStateManager;
import cn.zenrevik.open.OpenStatistics;
import cn.zenrevik.statistics.SourceType;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.customizer.CustomizerProvider;
import app.support.SlotConstants;
import app.messaging.MessageBus;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

/**
 * Subclasses choose their layout through the setters below, which must run before onCreateView
 * first builds the view. They hook in through onPostInflate, onPageIndexChanged, onFreeModeChanged
 * and getPageType rather than by overriding onCreateView, which is final.
 */
public abstract class BaseFragment extends Fragment {
    private static final String TAG = BaseFragment.class.getSimpleName();

    /**
     * Key for the view hierarchy state that onSaveInstanceState writes and onViewStateRestored
     * reads back.
     */
    protected static final String stateArrayKey = "mStateArray";

    /**
     * Argument keys written by buildArguments and read lazily by getPageName and getSourceType.
     */
    public static final String pageNameKey = "keyPageName";
    public static final String pagePathKey = "keyPagePath";

    /**
     * Static, so one dialog is shared by every instance: a free-mode start in any fragment
     * dismisses the dialog another one opened, and onDestroy of any fragment dismisses it.
     */
    private static Dialog loadingDialog;

    /**
     * Null means not yet read from the arguments; getPageName fills it on first use and keeps any
     * non-null value.
     */
    protected String pageName = null;

    protected SourceType sourceType;

    /**
     * SystemClock.elapsedRealtime at the last reportPageIn; reportPageOut subtracts it to get the
     * time spent on the page. It stays 0 until the first resume.
     */
    protected long pageStartTime;

    /**
     * Set only when the base layout is used, that is when layoutRes is not positive.
     */
    private ViewGroup topLayout;

    /**
     * When positive, the whole page is inflated from this resource and the top and content
     * resources are ignored.
     */
    private int layoutRes;

    private int contentLayoutRes;

    /**
     * The view returned by onCreateView, handed back unchanged on later calls until onDestroyView
     * clears it.
     */
    private View cachedView;

    private cn.zenrevik.mod.playcontrol.PlayControlPanel playControlView;

    /**
     * Stored by addPlayerStateListener; registered with PlayerStateManager only in onResume,
     * removed in onPause and dropped in onDestroyView.
     */
    private PlayerStateManager.PlayerStateListener playerStateListener;

    /**
     * Position among this fragment's BaseFragment children only, as counted by
     * getCurChildFragment; other child fragments do not count.
     */
    protected int childIndex = 0;

    /**
     * Top layout resource and a dimension resource for the top container height; 0 leaves the base
     * layout's own values.
     */
    private int topLayoutRes;
    private int topHeightRes;

    private String logTag;

    /**
     * Title bar controller, created in onCreateView or initTitleBar and set to null in
     * onDestroyView.
     */
    private TopBarUtils pageController;

    /**
     * Builds the arguments bundle a page should be given so that getPageName and getSourceType can
     * read them later. The source type is stored as a Serializable under pagePathKey.
     */
    public static Bundle buildArguments(String pageName, SourceType sourceType) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[304] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{pageName, sourceType}, null, 2438);
            if (result.isSupported) {
                return (Bundle) result.result;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString(pageNameKey, pageName);
        bundle.putSerializable(pagePathKey, sourceType);
        return bundle;
    }

    /**
     * Reads the "params" string from the bundle and URL-decodes it, so "a%2Fb" comes back as
     * "a/b". Returns null when the entry is missing or empty.
     */
    public static String decodeParams(Bundle bundle) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[302] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(bundle, null, 2422);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        String params = bundle.getString("params");
        if (!TextUtils.isEmpty(params)) {
            return URLDecoder.decode(params);
        }
        return null;
    }

    /**
     * When sourceType is non-null, pageName must be non-null too, since the StringBuilder
     * constructor rejects a null string.
     */
    public static String buildPagePath(String pageName, SourceType sourceType) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[303] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{pageName, sourceType}, null, 2429);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // A null sourceType, or one whose path comes out empty, returns pageName unchanged. Otherwise
        // the path is URL-encoded and its slashes are escaped. For example, "Home" with a
        // generated path "a/b" gives "Home/a%2Fb", so only the first slash separates the two
        // parts.
        if (sourceType != null) {
            StringBuilder sb = new StringBuilder(pageName);
            String generatePath = sourceType.generatePath(true);
            if (!TextUtils.isEmpty(generatePath)) {
                sb.append("/");
                sb.append(URLEncoder.encode(generatePath));
            }
            pageName = sb.toString();
        }
        return pageName;
    }

    /**
     * Hook with an empty default; subclasses that own a list override it.
     */
    public void bindRecyclerView(RecyclerView recyclerView) {
    }

    /**
     * Called from onPause. The page-out is logged first, so the reported duration ends before the
     * rest of the work. The root view then takes focus, the play panel is paused, the title bar's
     * tip timer is unregistered and the media cache is told the fragment is INVISIBLE.
     */
    public void onFragmentPause() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[294] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 2353).isSupported) {
            return;
        }
        reportPageOut();
        Logger2.debug(TAG, getClass().getSimpleName() + "@" + getLogTag() + " onFragmentPause");
        if (getView() != null) {
            getView().requestFocus();
        }
        cn.zenrevik.mod.playcontrol.PlayControlPanel panel = getPlayControlView();
        if (panel != null) {
            panel.onPause();
        }
        TopBarUtils controller = this.pageController;
        if (controller != null) {
            controller.unregisterTipsTimer();
        }
        CustomizerProvider.instance.getMediaCache().onFragmentVisibilityChanged(this, View.INVISIBLE);
    }

    /**
     * Called from onResume. reportPageIn resets pageStartTime, which the matching onFragmentPause
     * uses to measure the duration. The car system is then told the page type, and the media cache
     * is told VISIBLE, which onStart has already reported once.
     */
    public void onFragmentResume() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[288] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 2305).isSupported) {
            return;
        }
        cn.zenrevik.mod.playcontrol.PlayControlPanel panel = getPlayControlView();
        if (panel != null) {
            panel.onResume();
        }
        reportPageIn();
        Logger2.debug(TAG, getClass().getSimpleName() + "@" + getLogTag() + " onFragmentResume");
        notifyCarPageChanged();
        CustomizerProvider.instance.getMediaCache().onFragmentVisibilityChanged(this, View.VISIBLE);
    }

    /**
     * Returning false leaves the key unhandled; subclasses override it to consume keys.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Hook called by scrollListener, and only while this fragment is resumed and visible.
     */
    public void onPageIndexChanged(int index) {
    }

    /**
     * Each of the three init methods replaces playControlView. Only the panel set last is paused,
     * resumed and destroyed by the lifecycle methods.
     */
    public void initPlayControlViewWithIndex(View view, boolean darkStyle, int defaultBackground) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[245] >> 6 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{view, darkStyle, defaultBackground}, this, 1967).isSupported) {
            return;
        }
        this.playControlView = new cn.zenrevik.mod.playcontrol.PlayControlPanel(view, darkStyle, defaultBackground);
    }

    public void initPlayControlView(View view, boolean darkStyle) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[244] >> 7 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{view, darkStyle}, this, 1960).isSupported) {
            return;
        }
        this.playControlView = new cn.zenrevik.mod.playcontrol.PlayControlPanel(view, darkStyle);
    }

    public void initPlayControlViewSimple(View view) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[244] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(view, this, 1953).isSupported) {
            return;
        }
        this.playControlView = new cn.zenrevik.mod.playcontrol.PlayControlPanel(view);
    }

    /**
     * Logs the page-out with the wall-clock time and the elapsed time since reportPageIn; for
     * example, a start at 10000 ms and a leave at 13500 ms logs 3500. An empty page name logs
     * nothing, but the current page path is still cleared.
     */
    public void reportPageOut() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[299] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 2396).isSupported) {
            return;
        }
        String pageName2 = getPageName();
        if (!TextUtils.isEmpty(pageName2)) {
            SourceType sourceType2 = getSourceType();
            String generatePath = sourceType2 != null ? sourceType2.generatePath(true) : null;
            ServiceLogger.logPageWithDuration(PageLog.LogType.PageOut, pageName2, generatePath, System.currentTimeMillis(), SystemClock.elapsedRealtime() - this.pageStartTime);
        }
        ServiceLogger.setCurPagePath(null);
    }

    // Tells the car system which page is currently shown.
    public void notifyCarPageChanged() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[288] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 2311).isSupported) {
            return;
        }
        // Each listed page type sends one fixed code, and several types share one: all search
        // pages use one code and the list-like pages another. Types not listed, including the
        // default "Unknown", send nothing. A switch on a String throws on null, so getPageType
        // must not return null.
        switch (getPageType()) {
            case "HomeTab":
                KwCarPlay.sendCurPageBroadcast(1001);
                return;
            case "KwSelectTab":
                KwCarPlay.sendCurPageBroadcast(1003);
                return;
            case "RadioTab":
                KwCarPlay.sendCurPageBroadcast(1002);
                return;
            case "MusicLibraryTab":
                KwCarPlay.sendCurPageBroadcast(1004);
                return;
            case "UserCenterTab":
                KwCarPlay.sendCurPageBroadcast(1005);
                return;
            case "Search":
            case "SearchResultMV":
            case "SearchResultAuthor":
            case "SearchResultAlbum":
            case "SearchResultList":
            case "SearchResultBook":
                KwCarPlay.sendCurPageBroadcast(1006);
                return;
            case "MusicPlaying":
                KwCarPlay.sendCurPageBroadcast(1008);
                return;
            case "MusicListDetail":
            case "DailyRecom":
            case "PlayRecord":
            case "UserFavorite":
            case "MusicList":
            case "VinylMusic":
            case "AnyMusicList":
            case "SearchResultMusic":
                KwCarPlay.sendCurPageBroadcast(601);
                return;
            case "LocalMusic":
                KwCarPlay.sendCurPageBroadcast(1009);
                return;
            case "TingshuAlbumDetail":
                KwCarPlay.sendCurPageBroadcast(1010);
                return;
            case "TingshuClassify":
                KwCarPlay.sendCurPageBroadcast(1011);
                return;
            case "Vinyl":
                KwCarPlay.sendCurPageBroadcast(1012);
                return;
            case "Any":
                KwCarPlay.sendCurPageBroadcast(-1);
                return;
            case "MusicListHomeTab":
                KwCarPlay.sendCurPageBroadcast(1013);
                return;
            default:
                return;
        }
    }

    /**
     * Default type; it matches no case in notifyCarPageChanged, and OpenStatistics receives it
     * too, so subclasses override it to be reported.
     */
    public String getPageType() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[306] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 2452);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return "Unknown";
    }

    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    /**
     * Never returns null: an unset tag gives "" so log lines do not print "null".
     */
    public String getLogTag() {
        String str = this.logTag;
        if (str != null) {
            return str;
        }
        return "";
    }

    /**
     * Hook run after the layout is inflated but before the title bar controller is created and the
     * view is cached. viewGroup is the container passed to onCreateView; the inflated layout
     * itself is not attached to it.
     */
    public void onPostInflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
    }

    /**
     * Layout setters take effect only when the view is next built; while a cached view exists
     * onCreateView returns it unchanged.
     */
    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public void setContentLayoutRes(int contentLayoutRes) {
        this.contentLayoutRes = contentLayoutRes;
    }

    public void setTopLayoutRes(int topLayoutRes) {
        this.topLayoutRes = topLayoutRes;
    }

    /**
     * The height resource is a dimension; onCreateView converts it to pixels with
     * getDimensionPixelOffset.
     */
    public void setTopLayoutWithHeight(int topLayoutRes, int topHeightRes) {
        this.topLayoutRes = topLayoutRes;
        this.topHeightRes = topHeightRes;
    }

    /**
     * Reads the argument only while the field is still null, so once a name is found, later
     * changes to the arguments are ignored. If the arguments lack the key, the lookup repeats on
     * each call and returns null.
     */
    public String getPageName() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[299] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 2400);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (pageName == null && getArguments() != null) {
            pageName = getArguments().getString(pageNameKey);
        }
        return pageName;
    }

    /**
     * Same lazy pattern as getPageName. A value under pagePathKey that is not a SourceType makes
     * the cast throw.
     */
    public SourceType getSourceType() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[301] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 2413);
            if (result.isSupported) {
                return (SourceType) result.result;
            }
        }
        if (sourceType == null && getArguments() != null) {
            sourceType = (SourceType) getArguments().get(pagePathKey);
        }
        return sourceType;
    }

    /**
     * Builds a new SourceType on every call from the decoded "params" argument and appends the
     * page name as a child. It neither reads nor updates the sourceType field. Returns null with
     * no arguments or empty params.
     */
    public SourceType getSourceTypeFromArguments() {
        byte[] switches1 = SwordSwitches.switches1;
        SourceType sourceType2 = null;
        if (switches1 != null && (switches1[302] >> 1 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 2418);
            if (result.isSupported) {
                return (SourceType) result.result;
            }
        }
        if (getArguments() != null) {
            String params = decodeParams(getArguments());
            if (!TextUtils.isEmpty(params)) {
                sourceType2 = new SourceType(params);
                sourceType2.appendChild(getPageName());
            }
        }
        return sourceType2;
    }

    public cn.zenrevik.mod.playcontrol.PlayControlPanel getPlayControlView() {
        return this.playControlView;
    }

    /**
     * Null before the first onCreateView and after onDestroyView.
     */
    public final View getCachedView() {
        return this.cachedView;
    }

    /**
     * The context is non-null only between onAttach and onDetach, so this reports whether the
     * fragment is currently attached.
     */
    public boolean isAttached() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[305] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 2444);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return getContext() != null;
    }

    /**
     * OpenStatistics gets the page type even when the page name is empty. The start time is reset
     * in every case, so the next reportPageOut measures from this call.
     */
    public void reportPageIn() {
        byte[] switches1 = SwordSwitches.switches1;
        // Stays null when there is no source type, and is then logged and stored as the current
        // path as null.
        String generatePath = null;
        if (switches1 != null && (switches1[298] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 2386).isSupported) {
            return;
        }
        OpenStatistics.reportPage(getPageType());
        String pageName2 = getPageName();
        if (!TextUtils.isEmpty(pageName2)) {
            SourceType sourceType2 = getSourceType();
            if (sourceType2 != null) {
                generatePath = sourceType2.generatePath(true);
            }
            ServiceLogger.logPage(PageLog.LogType.PageIn, pageName2, generatePath);
            ServiceLogger.setCurPagePath(generatePath);
        }
        this.pageStartTime = SystemClock.elapsedRealtime();
        ServiceLogger.setPageStartTime(this.pageStartTime);
    }

    public String getSimpleClassName() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[310] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 2483);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return getClass().getSimpleName();
    }

    /**
     * Passes the flag to the title bar's updateTheme and does nothing when no title bar exists.
     * skinListener calls it.
     */
    public void onPlayStateChanged(boolean isDeep) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[274] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(isDeep, this, 2194).isSupported) {
            return;
        }
        TopBarUtils controller = this.pageController;
        if (controller != null) {
            controller.updateTheme(isDeep);
        }
    }

    /**
     * Hook with an empty default; freeModeListener calls it after updating the title bar.
     */
    public void onFreeModeChanged(FreeModeType freeModeType, long leftTime) {
    }

    /**
     * Wires a title bar that lives in the page's own content layout (pages whose top layout is
     * part of their content). The previous bar's tip timer is released first.
     */
    public void initTitleBar(View view) {
        if (view == null) {
            return;
        }
        TopBarUtils old = this.pageController;
        if (old != null) {
            old.cancelCountDown();
            old.onDestroy();
        }
        // Built on the given view rather than the cached layout, and themed at once from
        // SkinManager's current deep-mode flag.
        this.pageController = new TopBarUtils(view, getSourceType(), getClass().getSimpleName());
        this.pageController.updateTheme(cn.zenrevik.mod.skin.SkinManager.getInstance().isDeepMode());
    }

    /** The page's title bar, or null before the view is made and after it is destroyed. */
    public TopBarUtils getTitleBar() {
        return this.pageController;
    }

    /**
     * The default only logs; paging subclasses override it.
     */
    public void scrollNextPage(boolean isNext) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[307] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(isNext, this, 2457).isSupported) {
            return;
        }
        Logger2.log(TAG, " scrollNextPage isNext:" + isNext);
    }

    /**
     * Only stores the listener. It is registered, and given the current player state, at the next
     * onResume, so a call made while already resumed takes effect only after a later pause and
     * resume. A second call replaces the stored listener.
     */
    public void addPlayerStateListener(PlayerStateManager.PlayerStateListener playerStateListener2) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[285] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(playerStateListener2, this, 2286).isSupported) {
            return;
        }
        Logger2.info(TAG, getClass().getSimpleName() + "@" + getPageName() + " addPlayerStateChangeListener");
        this.playerStateListener = playerStateListener2;
    }

    /**
     * Counts only BaseFragment children. With children [plain Fragment, B, C] and childIndex 1,
     * the plain one is skipped, B is position 0 and C is returned. The size check counts every
     * child, so an index past the BaseFragment count but below the total falls through the loop
     * and returns null.
     */
    public BaseFragment getCurChildFragment() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[309] >> 1 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 2474);
            if (result.isSupported) {
                return (BaseFragment) result.result;
            }
        }
        Logger2.log(TAG, " getCurFragment ");
        FragmentManager childFragmentManager = getChildFragmentManager();
        if (childFragmentManager.getFragments().size() > this.childIndex && this.childIndex >= 0) {
            List<Fragment> fragments = childFragmentManager.getFragments();
            int position = 0;
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof BaseFragment) {
                    if (position == this.childIndex) {
                        return (BaseFragment) fragment;
                    }
                    position++;
                }
            }
        }
        return null;
    }

    /**
     * The default reports 0 songs.
     */
    public int getCurPageSongCount() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[308] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 2469);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        Logger2.log(TAG, " getCurPageSongCount ");
        return 0;
    }

    /**
     * Registered on NINTH_SLOT in onCreateView. Inside these methods `this` is the listener, so
     * the proxy receives it rather than the fragment.
     */
    private FreeModeCallback freeModeListener = new FreeModeCallback() {
        @Override
        public void onFreeModeStart() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[222] >> 0 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 1777).isSupported) {
                return;
            }
            // Closes any shared dialog before a new one replaces the static reference, so the old
            // one is not left on screen.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            loadingDialog = DialogUtils.showLoginDialog(1);
        }

        @Override
        public void onFreeModeChanged(FreeModeType freeModeType, long leftTime) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[221] >> 3 & 1) > 0
                    && SwordProxy.proxyMoreArgs(new Object[]{freeModeType, leftTime}, this, 1772).isSupported) {
                return;
            }
            // The title bar is updated before the subclass hook; it is null once onDestroyView has
            // run.
            if (pageController != null) {
                pageController.setFreeModeState(freeModeType, leftTime);
            }

            BaseFragment.this.onFreeModeChanged(freeModeType, leftTime);
        }
    };

    /**
     * Registered on FIRST_SLOT; only onPlayStateChanged is forwarded, and onPlayStart is ignored.
     */
    private PlayStateListener skinListener = new PlayStateListener() {
        @Override
        public void onPlayStart() {
        }

        @Override
        public void onPlayStateChanged(boolean isDeep) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[221] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(isDeep, this, 1774).isSupported) {
                return;
            }
            BaseFragment.this.onPlayStateChanged(isDeep);
        }
    };

    /**
     * Registered on THIRTEENTH_SLOT.
     */
    private SeekListener scrollListener = new SeekListener() {
        @Override
        public void onSeek(int index) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[221] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(index, this, 1773).isSupported) {
                return;
            }
            // Paused or hidden fragments ignore the index, so only the page on screen reacts.
            if (BaseFragment.this.isResumed() && BaseFragment.this.isVisible()) {
                BaseFragment.this.onPageIndexChanged(index);
            }
        }
    };

    /**
     * Reapplies the hierarchy state that onSaveInstanceState stored under stateArrayKey. Nothing
     * happens without a saved bundle, a current view or that array.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[284] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(savedInstanceState, this, 2274).isSupported) {
            return;
        }
        super.onViewStateRestored(savedInstanceState);
        View root = getView();
        if (savedInstanceState != null) {
            SparseArray<Parcelable> viewState = savedInstanceState.getSparseParcelableArray(stateArrayKey);
            if (root != null && viewState != null) {
                root.restoreHierarchyState(viewState);
            }
        }
    }

    /**
     * The array is stored even when there is no view, so a later restore finds an empty array and
     * applies nothing.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[283] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(outState, this, 2268).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        View root = getView();
        SparseArray<Parcelable> viewState = new SparseArray<>();
        if (root != null) {
            root.saveHierarchyState(viewState);
        }
        outState.putSparseParcelableArray(stateArrayKey, viewState);
    }

    /**
     * Final so the caching, title bar and listener registration cannot be skipped. A cached view
     * is returned before any of that runs, so each step happens once per view lifetime;
     * onDestroyView clears the cache so the next call builds anew.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[247] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{layoutInflater, viewGroup, bundle}, this, 1981);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        View view = this.cachedView;
        if (view != null) {
            return view;
        }
        Logger2.log(TAG, " onCreateView className:" + getClass().getSimpleName());
        View layout;
        // Inflating with a null root means the layout's own root layout parameters are not
        // resolved against a parent.
        if (this.layoutRes > 0) {
            layout = layoutInflater.inflate(this.layoutRes, null);
        } else {
            // Base layout path: the top and content containers are found by id and filled from the
            // separate resources.
            layout = layoutInflater.inflate(R.layout.fragment_base_kuwo, null);
            this.topLayout = (ViewGroup) layout.findViewById(R.id.layout_top);
            ViewGroup contentLayout = (ViewGroup) layout.findViewById(R.id.layout_content);

            // A positive height resource overrides the top container height in pixels;
            // getDimensionPixelOffset truncates fractional values.
            if (this.topHeightRes > 0) {
                ViewGroup.LayoutParams params = this.topLayout.getLayoutParams();
                params.height = getResources().getDimensionPixelOffset(this.topHeightRes);
                this.topLayout.setLayoutParams(params);
            }

            // With no top layout resource the top container is set to 8 (View.GONE) and the layout
            // stops fitting system windows.
            if (this.topLayout != null && this.topLayoutRes > 0) {
                View topView = layoutInflater.inflate(this.topLayoutRes, null);
                if (topView != null) {
                    this.topLayout.removeAllViews();
                    this.topLayout.addView(topView);
                }
            } else {
                this.topLayout.setVisibility(8);
                layout.setFitsSystemWindows(false);
            }

            // The content resource replaces whatever the content container already holds.
            if (contentLayout != null && this.contentLayoutRes > 0) {
                View contentView = layoutInflater.inflate(this.contentLayoutRes, null);
                if (contentView != null) {
                    contentLayout.removeAllViews();
                    contentLayout.addView(contentView);
                }
            }
        }
        onPostInflate(layoutInflater, viewGroup);
        // The controller covers the whole inflated layout, including anything onPostInflate added.
        this.pageController = new TopBarUtils(layout, getSourceType(), getClass().getSimpleName());
        this.cachedView = layout;

        // These three registrations match the removals in onDestroyView by slot and instance; a
        // listener added here must also be removed there or it stays on the bus after the view is
        // gone.
        MessageBus.getInstance().addTypedListener(SlotConstants.FIRST_SLOT, skinListener);
        MessageBus.getInstance().addTypedListener(SlotConstants.NINTH_SLOT, freeModeListener);
        MessageBus.getInstance().addTypedListener(SlotConstants.THIRTEENTH_SLOT, scrollListener);
        return layout;
    }

    /**
     * On devices not portrait by default, a view with id root_view is made to fit system windows;
     * layouts without that id are unaffected.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[250] >> 5 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{view, savedInstanceState}, this, 2006).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        Logger2.log(TAG, " onViewCreated className:" + getClass().getSimpleName());
        if (!ScreenUtils.isPortraitByDefault()) {
            View rootView = view.findViewById(R.id.root_view);
            if (rootView != null) {
                rootView.setFitsSystemWindows(true);
            }
        }
    }

    /**
     * onStart reports VISIBLE and onStop reports GONE, while onFragmentPause reports INVISIBLE in
     * between, so a normal stop shows the cache VISIBLE, INVISIBLE, GONE.
     */
    @Override
    public void onStart() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[251] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 2013).isSupported) {
            return;
        }
        super.onStart();
        CustomizerProvider.instance.getMediaCache().onFragmentVisibilityChanged(this, View.VISIBLE);
    }

    @Override
    public void onStop() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[252] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 2017).isSupported) {
            return;
        }
        super.onStop();
        CustomizerProvider.instance.getMediaCache().onFragmentVisibilityChanged(this, View.GONE);
    }

    /**
     * After onFragmentResume, the stored player listener is registered and handed the current
     * state at once, so it does not wait for the next change.
     */
    @Override
    public void onResume() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[286] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 2292).isSupported) {
            return;
        }
        super.onResume();
        Logger2.info(TAG, getClass().getSimpleName() + "-onResume()");
        onFragmentResume();
        if (playerStateListener != null) {
            PlayerStateManager.getInstance().addPlayerStateListener(playerStateListener);
            playerStateListener.onPlayerStateChanged(PlayerStateManager.getInstance().getPlayerState());
        }
    }

    /**
     * onFragmentPause runs first, so the page-out is logged before the player listener is removed.
     */
    @Override
    public void onPause() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[287] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 2298).isSupported) {
            return;
        }
        super.onPause();
        Logger2.info(TAG, getClass().getSimpleName() + "-onPause()");
        onFragmentPause();
        PlayerStateManager.getInstance().removePlayerStateListener(playerStateListener);
    }

    /**
     * Tears down in order: title bar, cached view contents, player listener, bus listeners, then
     * the play panel, with super called last. The panel field itself is kept.
     */
    @Override
    public void onDestroyView() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[295] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 2363).isSupported) {
            return;
        }
        if (pageController != null) {
            pageController.cancelCountDown();
            pageController.onDestroy();
        }
        pageController = null;
        if (cachedView != null) {
            cachedView.clearAnimation();
            cachedView.clearFocus();
            if (cachedView instanceof ViewGroup) {
                ((ViewGroup) cachedView).removeAllViews();
            }
        }
        cachedView = null;
        // Cleared with the view, so a subclass must call addPlayerStateListener again for the next
        // view.
        playerStateListener = null;
        MessageBus.getInstance().removeTypedListener(SlotConstants.FIRST_SLOT, skinListener);
        MessageBus.getInstance().removeTypedListener(SlotConstants.NINTH_SLOT, freeModeListener);
        MessageBus.getInstance().removeTypedListener(SlotConstants.THIRTEENTH_SLOT, scrollListener);
        cn.zenrevik.mod.playcontrol.PlayControlPanel panel = getPlayControlView();
        if (panel != null) {
            panel.onDestroy();
        }
        super.onDestroyView();
        Logger2.log(TAG, getClass().getSimpleName() + ":onDestroyView");
    }

    /**
     * Releases this fragment from PermissionFacade and dismisses the shared static dialog, even
     * one opened through another fragment's listener.
     */
    @Override
    public void onDestroy() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[296] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 2372).isSupported) {
            return;
        }
        PermissionFacade.releaseFragment(this);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog.dismiss();
        }
        Logger2.log("MainActivity", getClass().getSimpleName() + "@" + getLogTag() + "onDestory");
        super.onDestroy();
    }

    /**
     * Runs super first, then lets PermissionFacade match the result to a pending request from this
     * fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[297] >> 3 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{requestCode, resultCode, data}, this, 2380).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        PermissionFacade.onFragmentResult(this, requestCode, resultCode, data);
    }

    /**
     * Same order as onActivityResult: super first, then PermissionFacade handles the grant
     * results.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[297] >> 7 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{requestCode, permissions, grantResults}, this, 2384).isSupported) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionFacade.onFragmentPermissionsResult(this, requestCode, permissions, grantResults);
    }
}

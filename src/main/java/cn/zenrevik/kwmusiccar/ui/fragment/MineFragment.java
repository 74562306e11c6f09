/*
 * Builds the "Mine" tab of the main screen as a grid of menu rows and turns taps on those rows
 * into navigation, dialogs, settings toggles or app exit. onViewCreated creates the MineAdapter
 * and a grid layout manager for portrait or landscape, fills the row list, and subscribes three
 * message-bus listeners; onDestroyView removes the same three. Login and VIP changes redraw the
 * first row, the login row. onItemClick dispatches on each row's type code, and several
 * page-opening branches report the opened page through reportOpenPage. When the page is shown,
 * reportPageIn may request a popup ad until one request has answered.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ad.AdApi;
import app.model2.RecordInfo;
import app.customizer.CustomizerProvider;
import app.ui.decoration.AdaptiveSpacingDecoration;
import app.messaging.MessageBus;
import app.messaging.MessageTypes;
import login.LoginResultListener;
import observer.MusicListListener;
import observer.VipInfoListener;
import app.settings.AppSettings;
import app.settings.PreferenceStore;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.VipUserInfo;
import cn.zenrevik.base.cache.CacheManager;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.sevicelevel.ServiceLogger;
import cn.zenrevik.base.permission.core.PermissionCallback;
import cn.zenrevik.base.permission.PermissionFacade;
import cn.zenrevik.base.util.AppUtil;
import cn.zenrevik.base.util.JumpUtils;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.commercialization.AdType;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.KwCarPlay.KwCarPlay;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.adapter.MineAdapter;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.base.LoadReportingFragment;
import cn.zenrevik.kwmusiccar.ui.dialog.DialogUtils;
import cn.zenrevik.kwmusiccar.ui.soundeffect.SoundEffectFragment;
import cn.zenrevik.kwmusiccar.ui.view.KwGridLayoutManager;
import cn.zenrevik.kwmusiccar.util.MusicActionUtil;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.open.KwResultCallback;
import cn.zenrevik.statistics.SourceType;

import java.util.ArrayList;
import java.util.List;

import player.PlayerManager;
import statistics.StatisticsHub;

/**
 * 主页的底部Tab 我的
 */
public class MineFragment extends LoadReportingFragment implements BaseRecyclerAdapter.OnItemClickListener {
    private static final String TAG = "MineFragment";

    /**
     * The layout is fixed at construction from the device's default orientation:
     * portrait-by-default devices get the vertical layout, all others the landscape one. Both
     * layouts must contain R.id.rv_content, which onViewCreated looks up.
     */
    public MineFragment() {
        if (ScreenUtils.isPortraitByDefault()) {
            setContentLayoutRes(R.layout.fragment_mine_vertical);
        } else {
            setContentLayoutRes(R.layout.fragment_mine);
        }
    }

    /**
     * These are set in onViewCreated and are null before it; rootView is the anchor that the
     * recent-list and sound-effect helpers navigate from.
     */
    private NavController navController;
    private View rootView;
    private RecyclerView recyclerView;
    /**
     * Stays null until onViewCreated runs; loadMenuItems and refreshAdapter check for null, but
     * onPlayStateChanged uses it directly.
     */
    public MineAdapter adapter = null;
    /**
     * Starts true and is cleared only inside the popup-ad callback, so this fragment instance
     * stops requesting the Mine popup ad once any answer, success or failure, has come back.
     */
    private boolean showPopupAd = true;

    // 用户中心的一些实时的变化，需要更新到界面上
    private LoginResultListener userInfoListener = new LoginResultListener() {
        @Override
        public void onLogin(boolean isSuccess, String errorMsg) {
            LoginResultListener.super.onLogin(isSuccess, errorMsg);
            refreshAdapter(0);
        }

        @Override
        public void onTokenLogin(boolean isSuccess, String errorMsg, int errorCode) {
            LoginResultListener.super.onTokenLogin(isSuccess, errorMsg, errorCode);
            refreshAdapter(0);
        }

        @Override
        public void onLogout(boolean isSuccess, String platform, String errorMsg) {
            LoginResultListener.super.onLogout(isSuccess, platform, errorMsg);
            refreshAdapter(0);
        }
    };

    /**
     * A VIP change redraws only item 0, the login row; the other rows keep their current views.
     */
    private VipInfoListener vipInfoListener = new VipInfoListener() {
        @Override
        public void onVipInfoChanged(List<VipUserInfo> infoList) {
            refreshAdapter(0);
        }
    };

    private MusicListListener refreshListener = new MusicListListener() {
        @Override
        public void onListsLoadComplete() {
            super.onListsLoadComplete();
            MessageBus.getInstance().removeMessageListener(new MessageBus.Subscriber() {
                @Override
                public void call() {
                    refreshAdapter(0);
                }
            });
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootView = view;
        navController = NavHostFragment.findNavController(this);
        recyclerView = view.findViewById(R.id.rv_content);

        // Orientation is checked again at runtime for the adapter and grid. It can differ from the
        // default-orientation check that chose the layout in the constructor and that decides on
        // the play-control view below.
        boolean isPort = ScreenUtils.isPortrait(true, KwApp.getInstance());
        adapter = new MineAdapter(this, getContext(), isPort);

        GridLayoutManager spanManager = null;
        if (isPort) {
            // In portrait the grid scrolls vertically and the span count is the number of columns
            // from AppSettings; in landscape it scrolls horizontally and the span count from
            // AppUtil is the number of rows.
            KwGridLayoutManager gridLayoutManager = new KwGridLayoutManager(getContext(), AppSettings.getVerticalNumber(),
                    GridLayoutManager.VERTICAL, false);
            spanManager = gridLayoutManager;
        } else {
            KwGridLayoutManager gridLayoutManager = new KwGridLayoutManager(getContext(), AppUtil.getHorizontalNumber(),
                    GridLayoutManager.HORIZONTAL, false);
            spanManager = gridLayoutManager;
        }
        final GridLayoutManager spanManager2 = spanManager;
        // Rows whose view type is 0 fill all spans and the rest take one cell. For example, with a
        // span count of 4 a title row takes the whole line and the next four menu rows share the
        // following line.
        spanManager2.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 标题项占满整行
                return adapter.getItemViewType(position) == 0
                        ? spanManager2.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(spanManager);
        recyclerView.addItemDecoration(new AdaptiveSpacingDecoration(10));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every scroll-state change is reported under the page key MAIN_MINE, so the
                // statistics side sees each idle, drag and settle transition.
                StatisticsHub.INSTANCE.reportScrollState(2, "MAIN_MINE", newState);
            }
        });
        // This must run after the adapter is created, because loadMenuItems hands its list to the
        // adapter only when the adapter is non-null.
        loadMenuItems();

        // Only landscape-default devices get the compact play-control view, and its source type is
        // set so that playback started there is attributed to this page.
        if (!ScreenUtils.isPortraitByDefault()) {
            initPlayControlViewSimple(view);
            getPlayControlView().setSourceType(getSourceType());
        }
        adapter.setListener(this);

        // Applies the current skin mode to the adapter right away instead of waiting for the next
        // play-state callback.
        onPlayStateChanged(SkinManager.getInstance().isDeepMode());

        // Listeners are added every time a view is created, and onDestroyView removes the same
        // three, so their lifetime follows the view and not the fragment.
        MessageBus.getInstance().addTypedListener(MessageTypes.USER_INFO, userInfoListener);
        MessageBus.getInstance().addTypedListener(MessageTypes.VIP_INFO, vipInfoListener);
        MessageBus.getInstance().addTypedListener(MessageTypes.MUSIC_LIST, refreshListener);
    }

    /**
     * The order of additions sets each row's adapter position: the login row is always first, at
     * index 0, which is why the listeners refresh position 0.
     */
    private void loadMenuItems() {
        List<MineAdapter.MineItem> items = new ArrayList<>();
        items.add(MineAdapter.MineItem.ofTypeName(5, "登录"));

        // The recent row is built from the player's list named "最近播放" and is then renamed to the
        // localized string, so its shown label does not depend on that list's own name.
        MineAdapter.MineItem recentItem = MineAdapter.MineItem.ofMusicList(PlayerManager.getListMgr().getListByName("最近播放"));
        recentItem.setName(getString(R.string.text_recently));
        items.add(recentItem);

        items.add(MineAdapter.MineItem.ofTitle(getString(R.string.text_favorite)));
        items.add(MineAdapter.MineItem.ofTypeName(13, getString(R.string.text_mylist)));
        items.add(MineAdapter.MineItem.ofTypeName(15, "本地音乐"));
        items.add(MineAdapter.MineItem.ofTypeName(2, "皮肤"));
        // The preference defaults to 0, so the sound-effect row appears unless a stored value of
        // 10 or more hides it; for example, a stored 10 drops the row and shifts every later row
        // up by one.
        if (PreferenceStore.getInstance().getInt("setting_effect", 0) < 10) {
            items.add(MineAdapter.MineItem.ofTypeName(3, "音效"));
        }
        // The download-manager row is left out entirely when downloads are disabled, which also
        // shifts the positions of the rows after it.
        if (!MusicActionUtil.isDownloadDisabled()) {
            items.add(MineAdapter.MineItem.ofTypeName(12, "下载管理"));
        }
        items.add(MineAdapter.MineItem.ofTypeName(4, "试听音质"));
        // Uses the same rule as the sound-effect row: the save-while-listening row shows only
        // while the stored value stays below 10, with a default of 0.
        if (PreferenceStore.getInstance().getInt("setting_downloadWhenListen", 0) < 10) {
            items.add(MineAdapter.MineItem.ofTypeName(11, "边听边存"));
        }
        items.add(MineAdapter.MineItem.ofTypeName(8, "清除缓存"));
        items.add(MineAdapter.MineItem.ofTypeName(9, "关于我们"));
        items.add(MineAdapter.MineItem.ofTypeName(10, "退出"));
        // The car customizer has no hook for these rows here; the list goes to the adapter as built.

        if (adapter != null) {
            adapter.setItems(items);
        }
    }

    @Override
    public void onFragmentFirstVisible(Bundle savedInstanceState) {
        super.onFragmentFirstVisible(savedInstanceState);
        // Page-load timing for MAIN_MINE starts the first time the fragment becomes visible, not
        // on every resume.
        startPageLoad("MAIN_MINE");
    }

    @Override
    public String getPageType() {
        return "UserCenterTab";
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        Logger2.debug("kuwolog", getClass().getSimpleName() + "@" + getLogTag() + " onFragmentPause");
        // When the tab is paused, focus moves to the root view, but only if the view still exists.
        if (getView() != null) {
            getView().requestFocus();
        }
    }

    @Override
    public void onPlayStateChanged(boolean isDeep) {
        super.onPlayStateChanged(isDeep);
        adapter.setDeepMode(isDeep);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, int position) {
        // The row's type code, not its position, chooses the action, so rows keep working when
        // optional rows are hidden and positions shift.
        MineAdapter.MineItem data = ((MineAdapter) adapter).getItem(position);
        Logger2.error(TAG, data.getType() + "");
        String name = null;
        switch (data.getType()) {
            case 1:
                RecentListFragment.navigateToRecent(rootView);
                break;
            case 5:
                // When logged in, tapping the login row asks to confirm logout; only the positive
                // button sets logout type 1 before logging out, and the dialog is dismissed for
                // either button.
                if (UserInfoNative.isLogin()) {
                    DialogUtils.showTwoButtonDialog(this.getContext(), "酷我提示", "是否确定退出登录？",
                            "确定", "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        KwCarPlay.setLogoutType(1);
                                        UserInfoNative.logout();
                                    }
                                }
                            });
                } else {
                    // When logged out, the same row opens the login dialog and reports the login
                    // page as opened.
                    DialogUtils.showLoginDialog(0);
                    name = getString(R.string.login_page_name);
                    reportOpenPage(name);
                }
                break;
            case 13:
                // My lists needs a login: logged-in users go to the list page with a source path
                // of this page's root plus the row name, and others get the login dialog.
                if (UserInfoNative.isLogin()) {
                    name = data.getName();
                    SourceType sourceType = SourceType.makeSourceTypeWithRoot(this.getSourceType()).appendChild(name);
                    Bundle args = BaseFragment.buildArguments(name, sourceType);
                    NavigationUtil.navigate(navController, R.id.action_mainFragment_to_myMusicListFragment, args, R.id.mainFragment);
                } else {
                    DialogUtils.showLoginDialog(0);
                }
                break;
            case 8:
                name = getString(R.string.clear_cache_page_name);
                Bundle args = BaseFragment.buildArguments(name, SourceType.makeSourceTypeWithRoot(this.getSourceType()).appendChild(name));
                NavigationUtil.navigate(navController, R.id.action_mainFragment_to_clearCacheFragment, args, R.id.mainFragment);
                reportOpenPage(name);
                break;
            case 3:
                SoundEffectFragment.open(rootView, this.getSourceType());
                break;
            case 14:
                MainActivity activity = MainActivity.getActivity();
                // The VIP center is opened through the main activity; if that activity is gone,
                // the tap is only logged and no page report is sent.
                if (activity != null) {
                    JumpUtils.jumpToCarVip(activity, 0, "vipcenter_open", false);
                    name = getString(R.string.vip_center_page_name);
                    reportOpenPage(name);
                } else {
                    Logger2.error(TAG, "MainActivity.getActivity() is null");
                }
                break;
            case 9:
                NavigationUtil.navigate(navController,
                        R.id.action_mainFragment_to_myCheckUpdateFragment, R.id.mainFragment);
                break;
            case 10:
                Logger2.info(TAG, " m:onItemClick action:exitApp");
                KwApp.getInstance().exitApp();
                break;
            case 2:
                SkinManager.getInstance().isDeepMode();
                NavigationUtil.navigate(navController, R.id.action_mainFragment_to_skinPickerFragment, R.id.mainFragment);
                name = getString(R.string.skin_page_name);
                reportOpenPage(name);
                break;
            case 11:
                // Turning the option on needs a confirmation dialog, handled in
                // onDownloadDialogResult with the tapped position, while turning it off happens at
                // once and redraws just that row.
                if (!PlayerManager.getQualityMgr().isDownloadWhenPlay()) {
                    DialogUtils.showTwoButtonDialog(getContext(), getString(R.string.dialog_title),
                            getResources().getString(R.string.hint_open_download_when_play),
                            "开启", "取消", (dialog, which) ->
                                    onDownloadDialogResult(position, dialog, which));
                } else {
                    PlayerManager.getQualityMgr().setDownloadWhenPlay(false);
                    refreshAdapter(position);
                }
                break;
            case 15:
                // With storage write permission already granted, the local-music page opens
                // directly; otherwise a request with code 0x01 is made, and the granted callback
                // builds the same arguments and navigation as this branch.
                if (PermissionFacade.isAllGranted(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                    name = SourceType.makeNoEmptyStr(data.getName());
                    Bundle localArgs =
                            BaseFragment.buildArguments(name, SourceType.makeSourceTypeWithRoot(getSourceType()).appendChild(name));
                    NavigationUtil.navigate(navController, R.id.action_mainFragment_to_myLocalHomeFragment,
                            localArgs, R.id.mainFragment);
                } else {
                    PermissionFacade.requestFragmentPermissions(this, 0x01,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            new PermissionCallback() {
                                @Override
                                public void onGranted(int requestCode) {
                                    // makeNoEmptyStr is applied to the row name so the source path
                                    // and page title are built from a non-empty string.
                                    String name = SourceType.makeNoEmptyStr(data.getName());
                                    Bundle localArgs = BaseFragment.buildArguments(name,
                                            SourceType.makeSourceTypeWithRoot(MineFragment.this.getSourceType()).appendChild(name));
                                    NavigationUtil.navigate(navController, R.id.action_mainFragment_to_myLocalHomeFragment,
                                            localArgs, R.id.mainFragment);
                                }

                                @Override
                                public void onDenied(int requestCode, String[] permissions, int[] grantResults) {
                                    // On denial the page is not opened and only a failure toast is
                                    // shown.
                                    ToastUtil.showToast(getString(R.string.permission_fail), false);
                                }
                            });
                }
                break;
            case 4:
                DialogUtils.showQualitySelectDialog(getActivity());
                break;
            case 6:
                DialogUtils.showInfoDialog(getContext());
                break;
            case 16:
                MyCollectionFragment.navigateToCollection(rootView, getSourceType());
                break;
            case 12:
                name = getString(R.string.my_downloader);
                SourceType sourceType = SourceType.makeSourceTypeWithRoot(this.getSourceType()).appendChild(name);
                Bundle downArgs = BaseFragment.buildArguments(name, sourceType);
                NavigationUtil.navigate(navController, R.id.action_mainFragment_to_downloadFragment, downArgs,
                        R.id.mainFragment);
                reportOpenPage(name);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the path from this page's source type plus the page name and reports it as OPEN_PAGE;
     * for example, opening the skin page reports the root path with the skin page name appended.
     */
    private void reportOpenPage(String page) {
        ServiceLogger.report(SourceType.makeSourceTypeWithRoot(this.getSourceType())
                .appendChild(page).generatePath(), "OPEN_PAGE");
    }

    /**
     * Only the positive button turns the option on, shows the notice toast and redraws the tapped
     * row; the dialog is dismissed whichever button was pressed.
     */
    private void onDownloadDialogResult(int position, DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ToastUtil.show("边听边存已打开，收听歌曲将自动下载（不含付费歌曲和听吧)");
            PlayerManager.getQualityMgr().setDownloadWhenPlay(true);
            refreshAdapter(position);
        }
        dialog.dismiss();
    }

    /**
     * A position of 0 or more redraws that single row, as the listeners do with 0 for the login
     * row; a negative position such as -1 redraws the whole list. Calls before the adapter exists
     * are ignored.
     */
    public void refreshAdapter(int position) {
        if (adapter != null) {
            if (position >= 0) {
                adapter.notifyItemChanged(position);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Page-load end is signalled as soon as the fragment is created, while the matching start
        // is signalled on first visibility in onFragmentFirstVisible.
        endPageLoad();
    }

    // 通知展示弹窗广告
    @Override
    public void reportPageIn() {
        super.reportPageIn();
        if (showPopupAd) {
            AdType adType = AdType.MINE_POPUP;
            // The request is made only while showPopupAd is still true and CacheManager reports
            // isOutFile for the ad type's key in AD_CACHE; otherwise the skip is just logged.
            if (CacheManager.getInstance().isOutFile("AD_CACHE", adType.toString())) {
                AdApi.requestPopupAd(adType.getPosition(), new KwResultCallback<RecordInfo>() {
                    @Override
                    public void onResult(ApiResult<RecordInfo> apiResult) {
                        if (apiResult.isOk()) {
                            Logger2.info(TAG, " fetchPopupAdInfo success");
                        } else {
                            Logger2.info(TAG, " fetchPopupAdInfo failed error:" + apiResult.getMessage());
                        }
                        // The flag is cleared for both outcomes, so a failed request is not
                        // retried on later page entries of this fragment instance.
                        showPopupAd = false;
                    }
                });
            } else {
                Logger2.info(TAG, " AdType.MINE_POPUP isOutFile false");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the same three listener instances added in onViewCreated, so bus events that
        // arrive after the view is gone no longer reach this fragment's handlers.
        MessageBus.getInstance().removeTypedListener(MessageTypes.USER_INFO, userInfoListener);
        MessageBus.getInstance().removeTypedListener(MessageTypes.VIP_INFO, vipInfoListener);
        MessageBus.getInstance().removeTypedListener(MessageTypes.MUSIC_LIST, refreshListener);
    }
}

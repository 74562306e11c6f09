/*
 * Shows the detail page of one song list: a header with cover, name and a collect toggle, plus a
 * child fragment that lists the tracks. onCreate resolves the list from the arguments, tries a
 * JSON "params" string when no valid id came with them, and falls back to a parser after that.
 * onViewCreated builds the views and asks the presenter to load the list. The presenter callbacks
 * then update songListInfo, isCollected and canCollect and redraw the header and the button. The
 * layout is chosen once from ScreenUtils.isPortraitByDefault(), and the same check guards every
 * portrait-only view, which stays null in landscape. Login messages trigger a reload, and
 * reportPageIn and reportPageOut log the visit and its length.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import app.callback2.BaseListener;
import app.callback2.SongListDetailListener;
import app.imageloader.GlideManager;
import app.imageloader.RoundedRectTransformation;
import app.messaging.MessageBus;
import app.messaging.MessageTypes;
import app.pay.model.CollectStatus;
import app.support.SlotConstants;
import login.LoginResultListener;
import cn.zenrevik.base.bean.quku.SongListInfo;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.imageloader.glide.ResourceTarget;
import cn.zenrevik.base.imageloader.glide.ResourceTransition;
import cn.zenrevik.base.log.sevicelevel.ServiceLogger;
import cn.zenrevik.base.log.sevicelevel.bean.PageLogExt;
import cn.zenrevik.base.uilib.AutoSplitTextView;
import cn.zenrevik.base.uilib.IconFontTextView;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.base.HookedPresenterFragment;
import cn.zenrevik.kwmusiccar.ui.bean.MusicListPreferences;
import cn.zenrevik.kwmusiccar.ui.dialog.DialogUtils;
import cn.zenrevik.kwmusiccar.ui.view.AppBarOffsetListener;
import cn.zenrevik.kwmusiccar.ui.view.DetailPageCollapsingLayout;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.mvp.presenter.SongListPresenter;
import cn.zenrevik.open.OpenStatistics;
import cn.zenrevik.statistics.SourceType;

import com.enrique.stackblur.NativeBlurProcess;
import com.enrique.stackblur.JavaBlurProcess;
import com.google.android.material.appbar.AppBarLayout;

import java.net.URLEncoder;

import org.json.JSONObject;

import player.callback.ItemListener;
import loader.LibraryLoader;

public class SongListDetailFragment extends HookedPresenterFragment<BaseListener, SongListPresenter> implements SongListDetailListener {

    /**
     * These keys name Bundle entries and also field names inside the JSON "params" string read by
     * initArguments.
     */
    public static final String SONGLIST_INFO_KEY;
    public static final String ALWAYS_DEEP_KEY;
    public static final String SONGLIST_ID_KEY;
    public static final String AUTO_PLAY_KEY;
    public static final String PLAY_POS_KEY;

    static {
        LibraryLoader.load("", "");
        SONGLIST_INFO_KEY = "key_songlist_info";
        ALWAYS_DEEP_KEY = "key_always_deep";
        SONGLIST_ID_KEY = "key_songlist_id";
        AUTO_PLAY_KEY = "key_autoS_play";
        PLAY_POS_KEY = "key_play_pos";
        LibraryLoader.load("", "");
    }

    /**
     * Starts as an empty SongListInfo so getId() can be read before any argument is applied, and
     * is replaced when the arguments, the parser or onSongListLoaded supply another one.
     */
    private SongListInfo songListInfo = new SongListInfo();
    /**
     * Tracks whether the list is currently in the user's collection; set from the presenter's
     * status and result callbacks and read by updateCollectButton and the click handler.
     */
    private boolean isCollected;
    /**
     * Starts false and is set true only by the three presenter callbacks. It blocks a second
     * collect request while one is pending, and clicks made before any status has arrived only
     * show a toast.
     */
    private boolean canCollect;
    private ImageView headImage;
    private AutoSplitTextView nameView;
    private IconFontTextView backButton;
    private View collectView;
    private RelativeLayout rootLayout;

    private NavController navController;
    /**
     * Forces the deep colour scheme even when the skin is shallow. It is ORed with SkinManager's
     * deep-skin check at each use.
     */
    private boolean deepTheme;
    private KwRequestOptions requestOptions;

    //portrait view
    private ImageView headBgImage;
    private View headerBgView;
    private AppBarLayout appBarLayout;
    private TextView titleView;
    /**
     * Forwarded unchanged, together with playPosition, to the child list fragment's preferences.
     */
    private boolean autoPlay;
    private View contentLayout;
    private int playPosition;

    /**
     * The layout resource is fixed here, before any view exists, so every later branch on
     * isPortraitByDefault must agree with the layout picked now.
     */
    public SongListDetailFragment() {
        if (ScreenUtils.isPortraitByDefault()) {
            setContentLayoutRes(R.layout.fragment_songlist_detail_music_vertical);
        } else {
            setContentLayoutRes(R.layout.fragment_songlist_detail_music);
        }
    }

    @Override
    public SongListPresenter createPresenter() {
        return new SongListPresenter();
    }

    /**
     * Resolves songListInfo in three stages, and each later stage runs only while the id is still
     * not positive. Every parse failure is swallowed, so with bad input the fragment keeps the
     * empty SongListInfo.
     */
    private void initArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(SONGLIST_INFO_KEY)) {
                songListInfo = (SongListInfo) args.getSerializable(SONGLIST_INFO_KEY);
            }
            if (args.containsKey(ALWAYS_DEEP_KEY)) {
                deepTheme = args.getBoolean(ALWAYS_DEEP_KEY);
            }
            // For example, params {"key_songlist_id":"42","key_play_pos":3} sets id 42 and
            // playPosition 3. A null or malformed params throws inside the try and leaves the
            // fields unchanged.
            if (songListInfo.getId() <= 0) {
                String params = args.getString("params");
                try {
                    JSONObject json = new JSONObject(params);
                    songListInfo.setId(json.optString(SONGLIST_ID_KEY));
                    // Uses OR so that a flag already true is never turned off by the JSON. Only
                    // this JSON path also hands the info to the presenter.
                    autoPlay = autoPlay || json.optBoolean(AUTO_PLAY_KEY);
                    playPosition = json.optInt(PLAY_POS_KEY);
                    deepTheme = deepTheme || json.optBoolean(ALWAYS_DEEP_KEY);
                    presenter.setSongListInfo(songListInfo);
                } catch (Exception e) {
                }
            }
            // Last resort: the whole argument Bundle is handed to ArgumentSongListParser, and its
            // result replaces songListInfo.
            if (songListInfo.getId() <= 0) {
                try {
                    songListInfo = ArgumentSongListParser.from(args).parse();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArguments();
        // initArguments runs first, so the list info and flags are settled before the views are
        // built in onViewCreated.
        navController = NavHostFragment.findNavController(this);
        int width = KwApp.getApp().getResources().getDimensionPixelOffset(R.dimen.x12);
        // Cover loads use a rounded-corner transform whose radius is the x12 dimension, with the
        // loading drawable as placeholder and fallback.
        requestOptions = GlideManager.getDefaultOptions()
                .setTimeout(-1)
                .setFallbackId(R.drawable.lyric_cover_loading)
                .setPlaceholder(R.drawable.lyric_cover_loading)
                .setTransform(new RoundedRectTransformation(KwApp.getApp(), width));
        // Registered here and removed in onDestroy, so the same listener lives for the whole
        // fragment lifetime and not just the view's.
        MessageBus.getInstance().addTypedListener(MessageTypes.LOGIN, listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageBus.getInstance().removeTypedListener(MessageTypes.LOGIN, listener);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the landscape layout hosts the shared play control bar, which is tagged with this
        // page's source type.
        if (!ScreenUtils.isPortraitByDefault()) {
            initPlayControlView(view, deepTheme);
            getPlayControlView().setSourceType(getSourceType());
        }
        initViews(view);
        // Loading starts only after initViews, because the presenter's callbacks write into the
        // header views created there.
        presenter.loadSongList(songListInfo);
    }

    /**
     * Reloads the list after any login status or login info message, whether it succeeded or not,
     * so the collect state is re-fetched for the current user.
     */
    private LoginResultListener listener = new LoginResultListener() {
        @Override

        public void onLoginStatus(boolean success, String id, int errorCode) {
            LoginResultListener.super.onLoginStatus(success, id, errorCode);
            presenter.loadSongList(songListInfo);
        }

        @Override

        public void onLoginInfo(boolean success, String token, String failedMsg) {
            LoginResultListener.super.onLoginInfo(success, token, failedMsg);
            presenter.loadSongList(songListInfo);
        }
    };

    /**
     * Binds the header views and wires the back and collect buttons. It also sets up the portrait
     * collapsing header, embeds the track list fragment, then paints the header and the theme.
     */
    private void initViews(View rootLayout) {
        this.rootLayout = rootLayout.findViewById(R.id.rl);
        contentLayout = rootLayout.findViewById(R.id.ll_content);
        backButton = rootLayout.findViewById(R.id.tv_icon_back);
        // Back pops the navigation stack rather than finishing the activity.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navController.popBackStack();
            }
        });
        collectView = rootLayout.findViewById(R.id.iv_collect);
        collectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: network, then login, then whether a request may be sent.
                // Each failing check returns without calling the presenter.
                if (!NetworkStateUtil.isConnected()) {
                    ToastUtil.show(getString(R.string.network_error));
                    return;
                }

                // Without a login the guide dialog is shown, but only if MainActivity currently
                // has an instance.
                if (!UserInfoNative.isLoggedIn()) {
                    //未登录，显示引导页面
                    MainActivity activity = MainActivity.getActivity();
                    if (activity != null) {
                        DialogUtils.showGuideDialog(activity);
                    }
                    return;
                }
                if (canCollect) {
                    canCollect = false;
                    // Action 2 is sent when the list is already collected and 1 otherwise.
                    // canCollect is cleared first so further taps are refused until a callback
                    // restores it.
                    presenter.collectSongList(songListInfo, isCollected ? 2 : 1);
                } else {
                    ToastUtil.show(getString(R.string.search_collect_status));
                }
            }
        });
        headImage = rootLayout.findViewById(R.id.img_head);
        nameView = rootLayout.findViewById(R.id.text_name);

        // These views exist only in the vertical layout. In landscape appBarLayout, titleView,
        // headerBgView and headBgImage stay null.
        if (ScreenUtils.isPortraitByDefault()) {
            DetailPageCollapsingLayout collapsingToolbarLayout = rootLayout.findViewById(R.id.toolbarLayout);
            collapsingToolbarLayout.setDeepMode(deepTheme);
            appBarLayout = rootLayout.findViewById(R.id.appbar);
            appBarLayout.addOnOffsetChangedListener(new ScrollListener());
            titleView = rootLayout.findViewById(R.id.text_title);
            headerBgView = rootLayout.findViewById(R.id.header_bg);
            headBgImage = rootLayout.findViewById(R.id.iv_header_bg);

            // The blurred cover set by applyBlurBackground goes on top of this skin-dependent
            // background.
            headBgImage.setBackgroundResource(SkinManager.getInstance().isDeepSkin()
                    ? R.drawable.music_list_header_bg_deep : R.drawable.music_list_header_bg);
        }

        // The track list is a child fragment placed in R.id.fragment_music. It gets the same
        // SongListInfo object and source type, and the preference flags are filled from deepTheme,
        // autoPlay and playPosition as they stand.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        MusicListDetailFragment musicListDetailFragment = new MusicListDetailFragment();
        musicListDetailFragment.setSearchKeyword("PLAYLIST");
        Bundle args = new Bundle();
        args.putSerializable("keyInfo", songListInfo);
        args.putSerializable("keyPagePath", getSourceType());
        args.putParcelable("KEY_ARGS", new MusicListPreferences()
                .setEnabled(deepTheme)
                .setShowHeader(autoPlay)
                .setSortOrder(playPosition)
                .setShowLyric(true)
                .setShowSongIndex(true));
        musicListDetailFragment.setArguments(args);
        // commit() is asynchronous, so the child fragment is attached on a later frame and not
        // inside this call.
        transaction.replace(R.id.fragment_music, musicListDetailFragment).commit();

        refreshHeader();
        // Applies the initial colours, and through onPlayStateChanged the collect button's look,
        // with deep chosen when either the forced flag or the skin says so.
        onPlayStateChanged(deepTheme || SkinManager.getInstance().isDeepSkin());
    }

    private void refreshHeader() {
        //加载背景图片
        String url = StringUtils.isEmpty(songListInfo.getListImage()) ? songListInfo.getSubtitle() : songListInfo.getListImage();
        // Uses the subtitle as the image URL when the list has no image, for example while
        // songListInfo still holds only an id.
        GlideManager.getFragmentManager(this)
                .loadUrl(url)
                .apply(requestOptions)
                .intoTarget(new ResourceTarget<BitmapDrawable>() {
                    @Override
                    public void onResourceReady(@NonNull BitmapDrawable resource, @Nullable ResourceTransition transition) {
                        // requireContext throws when the fragment is no longer attached, so a load
                        // that finishes after the user left is dropped before any view is touched.
                        try {
                            requireContext();
                        } catch (Throwable t) {
                            return;
                        }
                        ViewUtils.setImageBitmap(resource.getBitmap(), headImage);

                        // Only the portrait layout has a header background image to blur into.
                        if (ScreenUtils.isPortraitByDefault()) {
                            applyBlurBackground(resource.getBitmap());
                        }
                    }
                });
        nameView.setText(songListInfo.getName());
        ViewUtils.setText(songListInfo.getName(), titleView);
    }

    /**
     * Blurs with radius 30 using the native routine first and the Java routine when the native one
     * returns null. It does nothing in landscape, where headBgImage is null.
     */
    private void applyBlurBackground(Bitmap bitmap) {
        if (headBgImage == null) {
            return;
        }

        Bitmap result = NativeBlurProcess.blur(bitmap, 30);
        if (result == null) {
            JavaBlurProcess blurHelper = new JavaBlurProcess();
            result = blurHelper.blur(bitmap, 30f);
        }
        ViewUtils.setImageBitmap(result, headBgImage);
    }

    @Override
    public void onCountChanged(int errorCode) {
    }

    /**
     * The id is URL-encoded into a content URI that NavigationUtil resolves to this fragment, so
     * an id such as "12 3" becomes "12+3" in the path. Any failure is only printed.
     */
    public static void navigateToDetail(View view, String id) {
        try {
            String uri = "content://cn.zenrevik.kwmusiccar.ui.fragment.SongListDetailFragment/" + URLEncoder.encode(id);
            NavigationUtil.navigate(Navigation.findNavController(view), Uri.parse(uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefreshed() {
    }

    /**
     * Replaces the whole info object with the loaded one and redraws the cover and names. The
     * child list fragment keeps the object it was given in initViews.
     */
    @Override
    public void onSongListLoaded(SongListInfo info) {
        this.songListInfo = info;
        refreshHeader();
    }

    /**
     * Result of a collect request (action 1). It always re-enables the button, and on success
     * marks the list collected, redraws the button and posts the change on the seventh message
     * slot.
     */
    @Override
    public void onRefreshChanged(boolean success) {
        canCollect = true;
        if (success) {
            isCollected = true;
            updateCollectButton();
            ToastUtil.show(getString(R.string.favorite_success_tips));
            MessageBus.getInstance().removeListener(SlotConstants.SEVENTH_SLOT, new MessageBus.TypedSubscriber<ItemListener>() {
                @Override
                public void call() {
                    ob.onItemChanged(songListInfo, true);
                }
            });
        } else {
            ToastUtil.show(getString(R.string.favorite_fail_tips));
        }
    }

    /**
     * Result of an uncollect request (action 2). It mirrors onRefreshChanged, but on success
     * clears isCollected and posts false.
     */
    @Override
    public void onEditableChanged(boolean success) {
        canCollect = true;
        if (success) {
            isCollected = false;
            updateCollectButton();
            ToastUtil.show(getString(R.string.unfavorite_success_tips));
            MessageBus.getInstance().removeListener(SlotConstants.SEVENTH_SLOT, new MessageBus.TypedSubscriber<ItemListener>() {
                @Override
                public void call() {
                    ob.onItemChanged(songListInfo, false);
                }
            });
        } else {
            ToastUtil.show(getString(R.string.unfavorite_fail_tips));
        }
    }

    /**
     * Receives the current collect status from the presenter. A null status only re-enables the
     * button and leaves the current state and look unchanged.
     */
    @Override
    public void onError(CollectStatus status) {
        if (status == null) {
            canCollect = true;
            return;
        }
        // Only this exact status text counts as not collected. Any other text, an unknown one
        // included, marks the list as collected.
        if ("未收藏".equals(status.getStatus())) {
            isCollected = false;
        } else {
            isCollected = true;
        }
        updateCollectButton();
        canCollect = true;
    }

    /**
     * Portrait uses image drawables and landscape uses icon-font text, so collectView is cast to
     * whichever type the chosen layout declares. A mismatch between layout and branch would throw
     * ClassCastException.
     */
    private void updateCollectButton() {
        if (isCollected) {
            // The collected drawable honours deepTheme as well as the skin, while the uncollected
            // branch below checks only the skin.
            if (ScreenUtils.isPortraitByDefault()) {
                ((ImageView) collectView).setImageDrawable(SkinManager.getInstance()
                        .getDrawable((deepTheme || SkinManager.getInstance().isDeepSkin())
                                ? R.drawable.list_collect_deep : R.drawable.list_collect));
            } else {
                ((IconFontTextView) collectView).setText(getResources().getString(R.string.collected));
                ((IconFontTextView) collectView).setTextColor(getResources().getColor(R.color.unfavorite));
            }
        } else {
            if (ScreenUtils.isPortraitByDefault()) {
                ((ImageView) collectView).setImageDrawable(SkinManager.getInstance()
                        .getDrawable((SkinManager.getInstance().isDeepSkin())
                                ? R.drawable.list_uncollect_deep : R.drawable.list_uncollect));
            } else {
                ((IconFontTextView) collectView).setText(getResources().getString(R.string.lyric_like));
                if (deepTheme || SkinManager.getInstance().isDeepSkin()) {
                    ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c1), (IconFontTextView) collectView);
                } else {
                    ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c1), (IconFontTextView) collectView);
                }
            }
        }
    }

    /**
     * Repaints the page for deep or shallow colours and first refreshes the collect button, which
     * has its own theme logic.
     */
    @Override
    public void onPlayStateChanged(boolean isDeep) {
        super.onPlayStateChanged(isDeep);
        updateCollectButton();
        // In portrait the header background strip is recoloured. In landscape the whole root gets
        // a rounded top-right background drawable instead.
        if (isDeep) {
            ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.deep_background), contentLayout);
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c1), backButton, nameView);
            if (ScreenUtils.isPortraitByDefault()) {
                ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.background_color_detailpage), headerBgView);
            } else {
                ViewUtils.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.shape_bg_top_right_deep), rootLayout);
            }
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c2));
        } else {
            ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.main_background_color), contentLayout);
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c1), backButton, nameView);
            if (ScreenUtils.isPortraitByDefault()) {
                ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.shallow_background_color_detailpage), headerBgView);
            } else {
                ViewUtils.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.shape_bg_top_right), rootLayout);
            }
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c2));
        }
    }

    /**
     * The presenter gets this view attached only when the fragment first becomes visible.
     */
    @Override
    public void onFragmentFirstVisible(Bundle savedInstanceState) {
        super.onFragmentFirstVisible(savedInstanceState);
        presenter.attachView(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Cross-fades the expanded header and the collapsed title as the app bar scrolls. With a =
     * 0.25 the root is at 0.75 opacity and the title at 0.25, and each view is skipped when it is
     * null.
     */
    private class ScrollListener extends AppBarOffsetListener {

        @Override
        public void onOffsetUpdate(int top, int range, float a) {
            if (rootLayout != null) {
                rootLayout.setAlpha(1 - a);
            }
            if (titleView != null) {
                titleView.setAlpha(a);
            }
        }
    }

    /**
     * The service log is written only for a named page, with the path source -> list URL -> detail
     * page plus the list id and name. The start time is recorded in every case so that
     * reportPageOut can compute the stay.
     */
    @Override
    public void reportPageIn() {
        OpenStatistics.recordPageView(getPageType());
        if (!TextUtils.isEmpty(getPageName())) {
            SourceType sourceType = getSourceType();
            // When no source type is set, string concatenation turns the null path into the text
            // "null" inside fromWhere.
            String sourcePath = sourceType == null ? null : sourceType.generatePath(true);
            String fromWhere = sourcePath + "->" + songListInfo.getUrl() + "详情页";
            ServiceLogger.logPage(PageLogExt.LogType.PageIn, fromWhere, getPageType(),
                    String.valueOf(songListInfo.getId()), SourceType.makeNoEmptyStr(songListInfo.getName()),
                    -1L);
            ServiceLogger.setPreviousPage(sourcePath);
        }
        // elapsedRealtime is used because it keeps counting through sleep and is unaffected by
        // wall-clock changes.
        pageStartTime = SystemClock.elapsedRealtime();
        ServiceLogger.recordPageStart(pageStartTime);
    }

    /**
     * Logs the stay as now minus pageStartTime, so a page entered at 10000 ms and left at 25000 ms
     * reports 15000 ms.
     */
    @Override
    public void reportPageOut() {
        if (!TextUtils.isEmpty(getPageName())) {
            SourceType sourceType = getSourceType();
            String fromWhere = sourceType == null ? null : sourceType.generatePath(true);
            fromWhere += "->" + songListInfo.getUrl() + "详情页";
            ServiceLogger.logPage(PageLogExt.LogType.PageOut, fromWhere, getPageType(),
                    String.valueOf(songListInfo.getId()), SourceType.makeNoEmptyStr(songListInfo.getName()),
                    SystemClock.elapsedRealtime() - pageStartTime);
        }
        // The previous page is cleared on every exit, named or not, undoing the value set in
        // reportPageIn.
        ServiceLogger.setPreviousPage(null);
    }

    @Override
    public String getPageType() {
        return "MusicListDetail";
    }
}

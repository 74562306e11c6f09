/*
 * Shows one artist's page. It has a header with the name, a second name line, an expandable
 * description and a rounded cover image, a collect toggle, and a child list fragment with the
 * artist's songs. On view creation the artist id and play options are read from the arguments, the
 * views are bound, the child list is attached, and the presenter receives the id and info. The
 * presenter then calls back through the listener methods to replace the header data and report
 * collect results. The collectEnabled flag gates the collect button, and the collect result
 * callbacks set it back to true.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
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

import app.callback2.ArtistListener;
import app.messaging.MessageBus;
import app.messaging.MessageTypes;
import app.pay.model.CollectStatus;
import app.support.SlotConstants;
import app.imageloader.GlideManager;
import app.imageloader.RoundedRectTransformation;
import login.LoginResultListener;
import loader.LibraryLoader;
import player.callback.ItemListener;

import cn.zenrevik.base.bean.quku.ArtistInfo;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.imageloader.glide.ResourceTarget;
import cn.zenrevik.base.imageloader.glide.ResourceTransition;
import cn.zenrevik.base.uilib.IconFontTextView;
import cn.zenrevik.base.uilib.ScrollExpandTextView;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.base.HookedPresenterFragment;
import cn.zenrevik.kwmusiccar.ui.bean.MusicListPreferences;
import cn.zenrevik.kwmusiccar.ui.dialog.DialogUtils;
import cn.zenrevik.kwmusiccar.ui.view.AppBarOffsetListener;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.mvp.presenter.ArtistPresenter;

import com.enrique.stackblur.NativeBlurProcess;
import com.enrique.stackblur.JavaBlurProcess;
import com.google.android.material.appbar.AppBarLayout;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Acts as both the view and the listener of its own presenter, which createPresenter builds and
 * onFragmentFirstVisible attaches.
 */
public class ArtistMusicFragment extends HookedPresenterFragment<ArtistListener, ArtistPresenter> implements ArtistListener {

    /**
     * JSON keys looked up by readArguments inside the string stored under the "params" argument.
     */
    public static final String ARTIST_ID_KEY = "artistId";
    public static final String AUTO_PLAY_KEY = "key_autoS_play";
    public static final String PLAY_POS_KEY = "key_play_pos";

    static {
        LibraryLoader.load("", "");
    }

    /**
     * Starts as an empty info so getId() can be tested before any arguments are read;
     * readArguments and onArtistLoaded replace the whole object, so views re-read it after each
     * replacement.
     */
    private ArtistInfo artistInfo = new ArtistInfo();
    private IconFontTextView backButton;
    private View collectView;
    /**
     * Stays false until a collect status or result callback arrives; clicks while it is false only
     * show a status toast.
     */
    private boolean collectEnabled;
    /**
     * Last known collect state; it picks request type 2 when already collected and 1 otherwise.
     */
    private boolean collected;
    private TextView nameText;
    private TextView englishNameText;
    private ScrollExpandTextView descText;
    private ImageView headImage;
    private ImageView headBgImage;
    private View contentLayout;
    private IconFontTextView backIcon;
    private KwRequestOptions glideOptions;
    private NavController navController;
    /**
     * Sent to the child list as the showHeader preference; playPosition below goes in as its sort
     * order.
     */
    private boolean autoPlay;
    private int playPosition = 0;
    private AppBarLayout appBarLayout;
    private View titleView;
    private View headerBgView;
    private RelativeLayout rootLayout;

    /**
     * The same orientation check runs throughout the class, because only the portrait layout has
     * the app bar, title, header background and blur image views.
     */
    public ArtistMusicFragment() {
        if (ScreenUtils.isPortraitByDefault()) {
            setContentLayoutRes(R.layout.artist_music_fragment_vertical);
        } else {
            setContentLayoutRes(R.layout.artist_music_fragment);
        }
    }

    /**
     * The image URL comes from getSubtitle and uses the rounded options built in onCreate. The
     * nickname written here replaces whatever refreshHeader just put into the same view.
     */
    private void loadHeaderImage() {
        nameText.setText(artistInfo.getName());
        englishNameText.setText(artistInfo.getNickname());
        descText.setText(artistInfo.getExtra());
        GlideManager.getFragmentManager(this).loadUrl(artistInfo.getSubtitle()).apply(glideOptions).intoTarget(new ResourceTarget<BitmapDrawable>() {
            @Override
            public void onResourceReady(@NonNull BitmapDrawable resource, @Nullable ResourceTransition transition) {
                try {
                    // requireContext throws once the fragment is detached, so an image that
                    // arrives after the user has left is dropped before any view is touched.
                    requireContext();
                } catch (Throwable e) {
                    return;
                }
                ViewUtils.setImageBitmap(resource.getBitmap(), headImage);
                // headBgImage is only bound in portrait, so the blur runs only there.
                if (ScreenUtils.isPortraitByDefault()) {
                    applyBlurBackground(resource.getBitmap());
                }
            }
        });
    }

    /**
     * Tries two sources in order: a JSON string under "params", then the typed navigation
     * arguments. Each source is used only while the id is still <= 0, so the first one that yields
     * a positive id wins. Any parse failure, including a missing params string, is swallowed and
     * the defaults stay.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (artistInfo.getId() <= 0) {
                String params = args.getString("params");
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    artistInfo.setId(jsonObject.optString(ARTIST_ID_KEY));
                    // OR-ing keeps a true autoPlay that was already set, even when the JSON says
                    // false. optInt gives 0 when the key is absent.
                    autoPlay = autoPlay || jsonObject.optBoolean(AUTO_PLAY_KEY);
                    playPosition = jsonObject.optInt(PLAY_POS_KEY);
                } catch (Exception e) {
                }
            }

            if (artistInfo.getId() <= 0) {
                try {
                    // Replaces the whole info object, not just the id; any failure here is ignored
                    // and the empty info is kept.
                    artistInfo = ArtistMusicFragmentArgs.fromBundle(getArguments()).getArtistInfo();
                } catch (Exception e) {
                }
            }
        }
    }

    private void applyBlurBackground(Bitmap sourceBitmap) {
        // Both paths use radius 30; if the native blur returns null, the pure-Java stack blur
        // makes the image instead.
        Bitmap blurBitmap = NativeBlurProcess.blur(sourceBitmap, 30);
        if (blurBitmap == null) {
            // use stack blur
            JavaBlurProcess stackBlurBitmap = new JavaBlurProcess();
            blurBitmap = stackBlurBitmap.blur(sourceBitmap, 30.0F);
        }
        ViewUtils.setImageBitmap(blurBitmap, headBgImage);
    }

    /**
     * Runs once views are bound and again whenever onArtistLoaded brings new info. In portrait it
     * also sets the skin-dependent header drawable and copies the name into the collapsing title.
     */
    private void refreshHeader() {
        descText.setText(artistInfo.getExtra());
        ViewUtils.setText(artistInfo.getName(), nameText);
        ViewUtils.setText(artistInfo.getDescription(), englishNameText);
        if (ScreenUtils.isPortraitByDefault()) {
            headBgImage.setBackgroundResource(SkinManager.getInstance().isDark() ? R.drawable.music_list_header_bg_deep : R.drawable.music_list_header_bg);
            ((TextView) titleView).setText(artistInfo.getName());
        }
        loadHeaderImage();
    }

    private void initViews(View root) {
        // backIcon and backButton below are bound to the same view id; only backIcon is recolored,
        // and only backButton gets the click listener.
        backIcon = root.findViewById(R.id.tv_icon_back);
        collectView = root.findViewById(R.id.iv_collect);
        contentLayout = root.findViewById(R.id.ll_content);
        rootLayout = root.findViewById(R.id.rl);
        collectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: network first, then login, then the in-flight gate, so
                // an offline user sees the network toast even when logged out.
                if (!NetworkStateUtil.isConnected()) {
                    ToastUtil.show(getString(R.string.network_error));
                    return;
                }
                if (!UserInfoNative.isLoggedIn()) {
                    DialogUtils.showGuideDialog(MainActivity.getActivity());
                    return;
                }
                if (collectEnabled) {
                    // Clearing the flag before the request blocks repeated taps until a presenter
                    // callback sets it back.
                    collectEnabled = false;
                    int collectType = collected ? 2 : 1;
                    presenter.toggleCollect(artistInfo, collectType);
                } else {
                    ToastUtil.show(getString(R.string.search_collect_status));
                }
            }
        });
        backButton = root.findViewById(R.id.tv_icon_back);
        headImage = root.findViewById(R.id.img_head);
        nameText = root.findViewById(R.id.text_name);
        englishNameText = root.findViewById(R.id.text_english_name);
        descText = root.findViewById(R.id.text_desc);
        descText.setVisibility(View.VISIBLE);
        descText.setOnMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showOneButtonDialog(getContext(), artistInfo.getName(), artistInfo.getExtra(), getString(R.string.dialog_close), null);
            }
        });
        // The child list receives artistInfo as it is at this moment, so readArguments must run
        // before initViews, or the child gets the empty info.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        MusicListDetailFragment musicListDetailFragment = new MusicListDetailFragment();
        musicListDetailFragment.setSearchKeyword("ARTIST");
        Bundle bundle = new Bundle();
        bundle.putSerializable("keyInfo", artistInfo);
        bundle.putSerializable("keyPagePath", getSourceType());
        bundle.putParcelable("KEY_ARGS", new MusicListPreferences().setShowHeader(autoPlay).setSortOrder(playPosition));
        musicListDetailFragment.setArguments(bundle);
        transaction.replace(R.id.fragment_music, musicListDetailFragment).commit();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navController.popBackStack();
            }
        });
        // These views stay null in landscape; ScrollOffsetListener null-checks them, and the other
        // uses sit behind the same orientation check.
        if (ScreenUtils.isPortraitByDefault()) {
            appBarLayout = root.findViewById(R.id.appbar);
            appBarLayout.addOnOffsetChangedListener(new ScrollOffsetListener());
            titleView = root.findViewById(R.id.text_title);
            headerBgView = root.findViewById(R.id.header_bg);
            headBgImage = root.findViewById(R.id.iv_header_bg);
        }
        // Applies the current skin right away, and it must come after the portrait views above are
        // bound, since both calls touch headerBgView, headBgImage and titleView.
        onPlayStateChanged(SkinManager.getInstance().isDark());
        refreshHeader();
    }

    /**
     * Puts the URL-encoded name in the last path segment and lets the navigation graph resolve the
     * URI; for example "A B" becomes "A+B". Any failure, such as a view with no NavController, is
     * only printed.
     */
    public static void navigateToArtist(View v, String artistName) {
        try {
            String uri = "content://cn.zenrevik.kwmusiccar.ui.fragment.artistMusicFragment/" + URLEncoder.encode(artistName);
            NavigationUtil.navigate(Navigation.findNavController(v), Uri.parse(uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Portrait uses an ImageView with skin drawables, while landscape uses an icon-font text view
     * whose glyph and color change. The casts rely on the layout chosen in the constructor.
     */
    public void updateCollectIcon() {
        if (collected) {
            if (ScreenUtils.isPortraitByDefault()) {
                ((ImageView) collectView).setImageDrawable(SkinManager.getInstance().getDrawable(SkinManager.getInstance().isDark() ? R.drawable.list_collect_deep : R.drawable.list_collect));
            } else {
                ((IconFontTextView) collectView).setText(getResources().getString(R.string.collected));
                ((IconFontTextView) collectView).setTextColor(getResources().getColor(R.color.unfavorite));
            }
        } else {
            if (ScreenUtils.isPortraitByDefault()) {
                ((ImageView) collectView).setImageDrawable(SkinManager.getInstance().getDrawable(SkinManager.getInstance().isDark() ? R.drawable.list_uncollect_deep : R.drawable.list_uncollect));
            } else {
                ((IconFontTextView) collectView).setText(getResources().getString(R.string.lyric_like));
                if (SkinManager.getInstance().isDark()) {
                    ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c1), (IconFontTextView) collectView);
                } else {
                    ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c1), (IconFontTextView) collectView);
                }
            }
        }
    }

    @Override
    public void onIndexChanged(int position) {

    }

    @Override
    public void onCountChanged(int errorCode) {

    }

    @Override
    public void onArtistLoaded(ArtistInfo artistInfo) {
        this.artistInfo = artistInfo;
        refreshHeader();
    }

    @Override
    public void onPlayStateChanged(boolean isDeep) {
        super.onPlayStateChanged(isDeep);
        this.updateCollectIcon();
        if (isDeep) {
            ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.deep_background), contentLayout);
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c1), backIcon, englishNameText);
            if (ScreenUtils.isPortraitByDefault()) {
                ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.background_color_detailpage), headerBgView);
            } else {
                ViewUtils.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.shape_bg_top_right_deep), rootLayout);
            }
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c2));
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text), nameText);
        } else {
            ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.main_background_color), contentLayout);
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c1), backIcon, englishNameText);
            if (ScreenUtils.isPortraitByDefault()) {
                ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.shallow_background_color_detailpage), headerBgView);
            } else {
                ViewUtils.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.shape_bg_top_right), rootLayout);
            }
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c2));
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text), nameText);
        }
        descText.applyTheme(isDeep);
    }

    @Override
    public void onFragmentFirstVisible(Bundle savedInstanceState) {
        super.onFragmentFirstVisible(savedInstanceState);
        presenter.attachListener(this);
    }

    @Override
    public void onRefreshed() {

    }

    @Override
    public void onError(CollectStatus status) {
        if (status == null) {
            collectEnabled = true;
            return;
        }
        collected = "未收藏".equals(status.getStatus()) ? false : true;
        this.updateCollectIcon();
        collectEnabled = true;
    }

    @Override
    public void onFollowChanged(boolean followed) {
        collectEnabled = true;
        if (followed) {
            collected = true;
            updateCollectIcon();
            ToastUtil.show(getString(R.string.favorite_success_tips));
            MessageBus.getInstance().removeListener(SlotConstants.SEVENTH_SLOT, new MessageBus.TypedSubscriber<ItemListener>() {
                @Override
                public void call() {
                    ob.onItemChanged(artistInfo, true);
                }
            });
        } else {
            ToastUtil.show(getString(R.string.favorite_fail_tips));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The NavController found here is used later by the back button, so this lookup has to
        // succeed when the fragment is created.
        navController = NavHostFragment.findNavController(this);
        // The x12 dimension, in pixels, becomes the corner radius of the rounded transformation
        // applied to the header image.
        int cornor = KwApp.getApp().getResources().getDimensionPixelOffset(R.dimen.x12);
        glideOptions = GlideManager.getDefaultOptions()
                .setFallbackId(R.drawable.lyric_cover_loading)
                .setPlaceholder(R.drawable.lyric_cover_loading)
                .setTransform(new RoundedRectTransformation(KwApp.getApp(), cornor));
        // Paired with the removal in onDestroy, so the listener lives from creation to destruction
        // rather than only with the view.
        MessageBus.getInstance().addTypedListener(MessageTypes.LOGIN, loginListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageBus.getInstance().removeTypedListener(MessageTypes.LOGIN, loginListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        readArguments();
        initViews(view);
        presenter.setArtistId(artistInfo.getId());
        presenter.setArtistInfo(artistInfo);
        if (!ScreenUtils.isPortraitByDefault()) {
            initPlayControlViewSimple(view);
            getPlayControlView().setSourceType(getSourceType());
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onLoadingStateChanged(boolean loading) {
        collectEnabled = true;
        if (loading) {
            collected = false;
            updateCollectIcon();
            ToastUtil.show(getString(R.string.unfavorite_success_tips));
            MessageBus.getInstance().removeListener(SlotConstants.SEVENTH_SLOT, new MessageBus.TypedSubscriber<ItemListener>() {
                @Override
                public void call() {
                    ob.onItemChanged(artistInfo, false);
                }
            });
        } else {
            ToastUtil.show(getString(R.string.unfavorite_fail_tips));
        }
    }

    @Override
    public ArtistPresenter createPresenter() {
        return new ArtistPresenter();
    }

    /**
     * After any login or bind result, successful or not, hands the current info back to the
     * presenter.
     */
    private LoginResultListener loginListener = new LoginResultListener() {

        @Override
        public void onLoginResult(boolean isSuccess, String message, int errorCode) {
            LoginResultListener.super.onLoginResult(isSuccess, message, errorCode);
            presenter.setArtistInfo(artistInfo);
        }

        @Override
        public void onBindResult(boolean isSuccess, String message, String bindName) {
            LoginResultListener.super.onBindResult(isSuccess, message, bindName);
            presenter.setArtistInfo(artistInfo);
        }
    };

    /**
     * As the app bar collapses, alpha rises: the root layout fades out while the title fades in.
     * For example, alpha 0.25 gives the root 0.75 and the title 0.25.
     */
    private class ScrollOffsetListener extends AppBarOffsetListener {
        @Override
        public void onOffsetUpdate(int verticalOffset, int totalScrollRange, float alpha) {
            if (rootLayout != null) {
                rootLayout.setAlpha(1 - alpha);
            }
            if (titleView != null) {
                titleView.setAlpha(alpha);
            }
        }
    }
}

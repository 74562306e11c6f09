/*
 * Shows an album detail page: a header with cover, artist, description, pay controls and a
 * favourite button, above an embedded child song-list fragment. On view creation it reads the
 * arguments into albumInfo, alwaysDeep, autoPlay and playPos, then asks the AlbumPresenter for
 * album detail, pay info and, for a logged-in user, favourite status. Presenter results come back
 * through the AlbumListener callbacks, which fill the header, show or hide the pay layout and set
 * the favourite icon. Message bus listeners attached in onCreate and detached in onDestroy reapply
 * pay status, feed the play bar and reload favourite status on login events.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import player.callback.BackListener;
import player.callback.ItemListener;
import login.LoginResultListener;

import app.messaging.MessageBus;
import app.messaging.MessageTypes;
import app.support.SlotConstants;
import app.pay.model.AlbumPayInfo;
import app.pay.model.CollectStatus;
import app.callback2.AlbumListener;
import app.imageloader.CircleCropTransformation;
import app.imageloader.GlideManager;
import app.imageloader.RoundedRectTransformation;

import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.bean.quku.ArtistInfo;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.imageloader.glide.ResourceTarget;
import cn.zenrevik.base.imageloader.glide.ResourceTransition;
import cn.zenrevik.base.uilib.AutoSplitTextView;
import cn.zenrevik.base.uilib.IconFontTextView;
import cn.zenrevik.base.uilib.ScrollExpandTextView;
import cn.zenrevik.base.util.JumpUtils;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.MainActivity;
import cn.zenrevik.kwmusiccar.ui.PayVipCountBar;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.base.HookedPresenterFragment;
import cn.zenrevik.kwmusiccar.ui.dialog.DialogUtils;
import cn.zenrevik.kwmusiccar.ui.view.DetailPageCollapsingLayout;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;
import cn.zenrevik.kwmusiccar.util.PayUtils;
import cn.zenrevik.kwmusiccar.util.ToastUtil;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.mvp.presenter.AlbumPresenter;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.enrique.stackblur.NativeBlurProcess;
import com.enrique.stackblur.JavaBlurProcess;
import com.google.android.material.appbar.AppBarLayout;

import loader.LibraryLoader;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

/**
 * Fragment that is its own AlbumListener, so the presenter callbacks below run on this instance;
 * it also receives clicks for the two pay views and retry events from the state view.
 */
public class AlbumMusicFragment extends HookedPresenterFragment<AlbumListener, AlbumPresenter> implements AlbumListener,
        StateView.RetryListener, View.OnClickListener {
    /**
     * Keys used both in the arguments this fragment reads and in the bundle it builds for
     * AlbumSongListFragment; parseArguments also looks some of them up inside the JSON "params"
     * string.
     */
    public static final String KEY_ALWAYS_DEEP = "key_always_deep";
    public static final String KEY_SONGLIST_INFO = "key_songlist_info";
    public static final String KEY_ALBUM_AUTOPLAY = "key_album_autoplay";
    public static final String KEY_PLAY_POS = "key_play_pos";
    public static final String KEY_ALBUM_ID = "key_album_id";

    private RelativeLayout payInfoLayout;
    private ImageView numAlbumButton;
    private NavController navController;
    private IconFontTextView backIcon;
    private ImageView headImage;
    private ImageView artistImage;
    private ImageView headerBgImage;
    private AutoSplitTextView nameText;
    private AutoSplitTextView artistText;
    private AutoSplitTextView soldNumText;
    private ScrollExpandTextView descText;
    private LinearLayout artistLayout;
    private View contentView;
    private View collectView;
    private ArtistInfo artistInfo;
    private IconFontTextView moreArtistIcon;
    private RelativeLayout rootLayout;
    private TextView payText;
    /**
     * Gate for the favourite button: false from construction until a status or change reply
     * arrives, cleared again while a change request is in flight, and set back by
     * onCollectChanged, onSubscribeChanged and onError.
     */
    private boolean collectable;
    /**
     * Current favourite state; it picks the icon and the old status sent to the presenter (2 when
     * collected, 1 when not).
     */
    private boolean collected;
    private boolean autoPlay;
    /**
     * Start position read from the JSON params and passed to the child fragment under
     * KEY_ALBUM_ID.
     */
    private int playPos;
    private AlbumInfo albumInfo;
    /**
     * Last pay info from onAlbumsLoaded, cached so eventListener.onBack can reapply it without
     * another request.
     */
    private AlbumPayInfo albumStatus;
    /**
     * Forces the deep theme whatever the skin; argument and JSON values are OR'd, so either one
     * can switch it on.
     */
    private boolean alwaysDeep;
    private PayVipCountBar playBar;
    private AppBarLayout appBar;
    private View titleView;
    private View headerBgView;
    private View albumBgView;


    /**
     * Attached to FOURTH_SLOT: onBack reapplies the cached pay status when one exists, and
     * onProgressChanged forwards the value to updatePlayBar.
     */
    private BackListener eventListener = new BackListener() {
        @Override
        public void onBack() {
            if (albumStatus != null) {
                updateStatus(albumStatus);
            }
        }

        @Override
        public void onProgressChanged(int position) {
            updatePlayBar(position);
        }
    };
    /**
     * Created in onViewCreated; pay info and position replies hide its state view, and onRefreshed
     * shows loading.
     */
    protected StateView contentController = null;
    private KwRequestOptions artistOptions;
    private KwRequestOptions albumCoverOptions;

    static {
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
        LibraryLoader.load("", "");
    }

    /**
     * The album id is URL-encoded before being appended to the content URI, so an id like "a b"
     * becomes "a+b". Any exception, such as a null id or a view with no NavController, is printed
     * and dropped, so the call never throws.
     */
    public static void navigateToAlbum(View v, String albumID) {
        try {
            String load = "content://cn.zenrevik.kwmusiccar.ui.fragment.AlbumMusicFragment/" + URLEncoder.encode(albumID);
            NavigationUtil.navigate(Navigation.findNavController(v), Uri.parse(load));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs before any context exists, so the layout is picked by the default screen orientation
     * and the Glide option sets are built from the application instance: the artist avatar is
     * center-cropped and then circle-cropped with a timeout of -1, and the album cover is rounded.
     */
    public AlbumMusicFragment() {
        albumInfo = new AlbumInfo();
        if (ScreenUtils.isPortraitByDefault()) {
            setContentLayoutRes(R.layout.fragment_album_music_vertical);
        } else {
            setContentLayoutRes(R.layout.fragment_album_music);
        }
        artistOptions = GlideManager.getDefaultOptions()
                .setTimeout(-1)
                .setFallbackId(R.drawable.aritst_loading)
                .setPlaceholder(R.drawable.aritst_loading)
                .setTransformWith(new CenterCrop(),
                        new CircleCropTransformation(KwApp.getInstance()));

        // Corner radius for the cover, in pixels, taken from the x12 dimension through app
        // resources because the fragment has no context yet.
        int itemCoverRadius = KwApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.x12);
        albumCoverOptions = GlideManager.getDefaultOptions()
                .setFallbackId(R.drawable.lyric_cover_loading)
                .setPlaceholder(R.drawable.lyric_cover_loading)
                .setTransform(new RoundedRectTransformation(KwApp.getInstance(), itemCoverRadius));
    }

    @NonNull
    @Override
    public AlbumPresenter createPresenter() {
        return new AlbumPresenter();
    }

    /**
     * Both bus listeners are attached here and detached in onDestroy with the same objects, so
     * their lifetime follows the fragment, not its view.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navController = NavHostFragment.findNavController(this);
        MessageBus.getInstance().attach(MessageTypes.LOGIN, playStateListener);
        MessageBus.getInstance().attach(SlotConstants.FOURTH_SLOT, eventListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageBus.getInstance().detach(MessageTypes.LOGIN, playStateListener);
        MessageBus.getInstance().detach(SlotConstants.FOURTH_SLOT, eventListener);

    }


    /**
     * parseArguments must run before loadAlbumInfo, initViews and the child fragment bundle, since
     * all of them read albumInfo, alwaysDeep, autoPlay and playPos.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        playBar = new PayVipCountBar(view, "ALBUM");
        contentController = new StateView(view, alwaysDeep, this);
        presenter.attachView(this);
        parseArguments();
        presenter.loadAlbumInfo(albumInfo);
        initViews(view);
        presenter.loadPayInfo(albumInfo);
        // Favourite status is only requested when logged in; otherwise the login listener requests
        // it once a login event arrives.
        if (UserInfoNative.isLogin()) {
            presenter.loadCollectStatus(albumInfo);
        }
        // Only landscape-default layouts use the shared title bar; the portrait layout has its own
        // collapsing header title.
        if (!ScreenUtils.isPortraitByDefault()) {
            initTitleBar(view);
            getTitleBar().setPagePath(getSourceType());
        }
    }


    /**
     * Picks deep or shallow colours for the content, back icon, name, artist text and description.
     * In portrait the header background view is tinted; in landscape the root layout gets a
     * rounded-corner drawable instead.
     */
    @Override
    public void onPlayStateChanged(boolean isDeep) {
        super.onPlayStateChanged(isDeep);
        updateCollectIcon();
        if (playBar != null) {
            playBar.applySkin(isDeep);
        }
        if (isDeep) {
            ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.deep_background),
                    contentView);
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c1),
                    backIcon, nameText);
            if (ScreenUtils.isPortraitByDefault()) {
                ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.background_color_detailpage), headerBgView);
            } else {
                ViewUtils.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.shape_bg_top_right_deep), rootLayout);
            }
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c3),
                    artistText, moreArtistIcon);
        } else {
            ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.main_background_color),
                    contentView);
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c1),
                    backIcon, nameText);
            if (ScreenUtils.isPortraitByDefault()) {
                ViewUtils.setBackgroundColor(SkinManager.getInstance().getColor(R.color.shallow_background_color_detailpage), headerBgView);
            } else {
                ViewUtils.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.shape_bg_top_right), rootLayout);
            }
            ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c3),
                    artistText, moreArtistIcon);
        }
        descText.applyTheme(isDeep);
    }

    /**
     * Binds views and click handlers, sets up the portrait collapsing header, then adds the child
     * song list and applies the theme once.
     */
    private void initViews(View view) {
        soldNumText = view.findViewById(R.id.tv_sold_num);
        payInfoLayout = view.findViewById(R.id.rl_pay_info);
        numAlbumButton = view.findViewById(R.id.img_num_album_btn);
        numAlbumButton.setOnClickListener(this);
        payText = view.findViewById(R.id.text_pay);
        payText.setOnClickListener(this);
        moreArtistIcon = view.findViewById(R.id.tv_more_artist);
        contentView = view.findViewById(R.id.ll_content);
        rootLayout = view.findViewById(R.id.rl);
        backIcon = view.findViewById(R.id.tv_icon_back);
        albumBgView = view.findViewById(R.id.album_bg);
        headImage = view.findViewById(R.id.img_head);
        artistImage = view.findViewById(R.id.img_artist);
        nameText = view.findViewById(R.id.text_name);
        nameText.setMovementMethod(ScrollingMovementMethod.getInstance());
        artistText = view.findViewById(R.id.tv_album_artist);
        descText = view.findViewById(R.id.text_desc);
        descText.setVisibility(View.VISIBLE);
        // The "more" link opens a one-button dialog with the album name and the full, trimmed
        // description.
        descText.setOnMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showThemedOneButtonDialog(getContext(), alwaysDeep,
                        albumInfo.getName(), albumInfo.getExtra().trim(),
                        getString(R.string.dialog_close), null);
            }
        });
        artistLayout = view.findViewById(R.id.ll_artist);
        collectView = view.findViewById(R.id.iv_collect);
        // Checks run in order: no network shows a toast, not logged in shows the login guide, then
        // the collectable gate stops a second request while one is pending.
        collectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkStateUtil.isAvailable()) {
                    ToastUtil.show(getString(R.string.network_error));
                    return;
                }
                if (!UserInfoNative.isLogin()) {
                    if (MainActivity.getActivity() != null) {
                        DialogUtils.showGuideDialog(MainActivity.getActivity());
                    }
                    return;
                }
                if (collectable) {
                    collectable = false;
                    // The presenter gets the state being left: collected true sends 2, collected
                    // false sends 1.
                    int oldStatus = 1;
                    if (collected) {
                        oldStatus = 2;
                    }
                    presenter.changeCollect(albumInfo, oldStatus);
                } else {
                    ToastUtil.show(getString(R.string.search_collect_status));
                }
            }
        });
        artistLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumMusicFragmentDirections.ActionToArtist navDest = AlbumMusicFragmentDirections.actionToArtist(artistInfo);
                NavigationUtil.navigate(navController, navDest, R.id.albumMusicFragment);
            }
        });
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navController.popBackStack();
            }
        });
        nameText.setText(albumInfo.getName());

        // Portrait only: the collapsing toolbar gets the deep flag, the app bar offset fades the
        // header and title, and the header background starts with a skin-based image that
        // blurHeaderBg later replaces.
        if (ScreenUtils.isPortraitByDefault()) {
            DetailPageCollapsingLayout toolbarLayout = view.findViewById(R.id.toolbarLayout);
            toolbarLayout.setDeepMode(alwaysDeep);
            appBar = view.findViewById(R.id.appbar);
            appBar.addOnOffsetChangedListener(new HeaderOffsetListener());
            titleView = view.findViewById(R.id.text_title);
            headerBgView = view.findViewById(R.id.header_bg);
            ((TextView) titleView).setText(albumInfo.getName());
            headerBgImage = view.findViewById(R.id.iv_header_bg);
            headerBgImage.setBackgroundResource(SkinManager.getInstance().isDeepSkin() ?
                    R.drawable.music_list_header_bg_deep : R.drawable.music_list_header_bg);
        }
        // The child song list receives the page path, deep flag, album info, autoplay flag and
        // playPos; replace keeps at most one child in the fragment_music container.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        Fragment fragment = new AlbumSongListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("keyPagePath", getSourceType());
        bundle.putSerializable(KEY_ALWAYS_DEEP, alwaysDeep);
        bundle.putSerializable(KEY_SONGLIST_INFO, albumInfo);
        bundle.putBoolean(KEY_ALBUM_AUTOPLAY, autoPlay);
        bundle.putInt(KEY_ALBUM_ID, playPos);
        fragment.setArguments(bundle);
        transaction.replace(R.id.fragment_music, fragment)
                .commit();
        // Applies the theme once every view field is bound, using deep mode when either alwaysDeep
        // or the deep skin is set.
        onPlayStateChanged(alwaysDeep || SkinManager.getInstance().isDeepSkin());
    }

    /**
     * The artist row is filled only when artistInfo exists, and the cover, description and count
     * label only when the album id is positive; artistInfo.getSubtitle holds the picture URL set
     * in onAlbumDetailLoaded.
     */
    private void updateHeader() {
        if (artistInfo != null) {
            artistLayout.setVisibility(View.VISIBLE);

            GlideManager.getFragmentManager(this)
                    .loadUrl(artistInfo.getSubtitle())
                    .apply(artistOptions)
                    .into(artistImage);

            artistText.setText(artistInfo.getName());
        }
        if (albumInfo != null && albumInfo.getId() > 0) {
            descText.setText(albumInfo.getExtra());
            GlideManager.getFragmentManager(this)
                    .loadUrl(albumInfo.getPicUrl())
                    .apply(albumCoverOptions)
                    .intoTarget(new ResourceTarget<BitmapDrawable>() {
                        @Override
                        public void onResourceReady(@NonNull BitmapDrawable bitmapDrawable, @Nullable ResourceTransition transition) {
                            // requireContext throws once the fragment is detached, so a late image
                            // load returns here instead of touching views.
                            try {
                                requireContext();
                            } catch (Throwable e) {
                                return;
                            }
                            ViewUtils.setImageBitmap(bitmapDrawable.getBitmap(), headImage);
                            ViewUtils.setVisibility(View.VISIBLE, albumBgView);
                            // Only the portrait layout has the header background image to blur.
                            if (ScreenUtils.isPortraitByDefault()) {
                                blurHeaderBg(bitmapDrawable.getBitmap());
                            }
                        }
                    });
            // The label is built from getSongCount of the loaded album.
            soldNumText.setText("已售" + albumInfo.getSongCount() + "张");
        }
    }

    /**
     * Album info is resolved in three steps: a serialized AlbumInfo, then the JSON "params" string
     * if the id is still not positive, then the generated navigation args if it is still not
     * positive. For params {"key_album_id":"123","key_play_pos":4} the id becomes 123 and playPos
     * 4.
     */
    private void parseArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey(KEY_SONGLIST_INFO)) {
                albumInfo = (AlbumInfo) arguments.getSerializable(KEY_SONGLIST_INFO);
            }
            if (arguments.containsKey(KEY_ALWAYS_DEEP)) {
                alwaysDeep = arguments.getBoolean(KEY_ALWAYS_DEEP);
            }
            // The "autoPlay" argument is OR'd with the JSON flag below, so the JSON can turn
            // autoplay on but never off.
            autoPlay = arguments.getBoolean("autoPlay", false);
            if (albumInfo.getId() <= 0) {
                String params = arguments.getString("params");
                try {
                    // A null or malformed params string throws here, and the empty catch leaves
                    // the earlier values in place.
                    JSONObject json = new JSONObject(params);
                    albumInfo.setId(json.optString(KEY_ALBUM_ID));
                    playPos = json.optInt(KEY_PLAY_POS);
                    autoPlay = autoPlay || json.optBoolean(KEY_ALBUM_AUTOPLAY);
                    alwaysDeep = alwaysDeep || json.optBoolean(KEY_ALWAYS_DEEP);
                } catch (Exception e) {
                }
            }
            if (albumInfo.getId() <= 0) {
                try {
                    // Navigation args are the last fallback; if parsing fails, albumInfo keeps
                    // whatever the earlier steps set.
                    AlbumMusicFragmentArgs navArgs = AlbumMusicFragmentArgs.fromBundle(arguments);
                    albumInfo = navArgs.getAlbumInfo();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Blurs with radius 30, trying the native blur first and falling back to the Java blur when it
     * returns null; without the portrait header image it does nothing.
     */
    private void blurHeaderBg(Bitmap bitmap) {
        if (headerBgImage == null) {
            return;
        }
        Bitmap blurImg = NativeBlurProcess.blur(bitmap, 30);
        if (blurImg == null) {
            blurImg = new JavaBlurProcess().blur(bitmap, 30.0F);
        }
        ViewUtils.setImageBitmap(blurImg, headerBgImage);
    }

    /**
     * Status 0 hides the pay layout. Otherwise the layout is hidden if neither VIP pay nor album
     * pay is enabled. For VIP albums with VIP pay enabled the VIP button shows, and the buy text
     * hides when album pay is off; for the rest the button hides and the whole layout hides when
     * album pay is off. Example: status 1, VIP album, VIP pay on, album pay off leaves the layout
     * and button visible and the buy text gone.
     */
    private void updateStatus(AlbumPayInfo info) {
        if (info != null) {
            if (info.getStatus() == 0) {
                payInfoLayout.setVisibility(View.GONE);
            } else {
                if (!PayUtils.getInstance().isVipPayEnabled() && !PayUtils.getInstance().isAlbumPayEnabled()) {
                    payInfoLayout.setVisibility(View.GONE);
                    return;
                }
                payInfoLayout.setVisibility(View.VISIBLE);
                if (info.getVip() && PayUtils.getInstance().isVipPayEnabled()) {
                    numAlbumButton.setVisibility(View.VISIBLE);
                    if (!PayUtils.getInstance().isAlbumPayEnabled()) {
                        payText.setVisibility(View.GONE);
                    }
                } else {
                    numAlbumButton.setVisibility(View.GONE);
                    if (!PayUtils.getInstance().isAlbumPayEnabled()) {
                        payInfoLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * The count bar is updated only while the pay layout is gone; otherwise it is hidden. The null
     * checks cover bus events that arrive before onViewCreated has built the views.
     */
    private void updatePlayBar(int duration) {
        if (payInfoLayout != null && payInfoLayout.getVisibility() == View.GONE && playBar != null) {
            playBar.updateCount(duration);
        } else if (playBar != null) {
            playBar.hideLayout();
        }
    }


    /**
     * Despite its name this listener handles login events: both callbacks reload favourite status,
     * whether or not the login succeeded.
     */
    private LoginResultListener playStateListener = new LoginResultListener() {
        @Override
        public void onLoginResult(boolean success, String nickname, int uid) {
            LoginResultListener.super.onLoginResult(success, nickname, uid);
            presenter.loadCollectStatus(albumInfo);
        }


        @Override
        public void onLoginStatus(boolean isLogin, String uid, String sid) {
            LoginResultListener.super.onLoginStatus(isLogin, uid, sid);
            presenter.loadCollectStatus(albumInfo);
        }
    };

    /**
     * A count reply hides the artist row.
     */
    @Override
    public void onCountLoaded(int songCount) {
        artistLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCountChanged(int errorCode) {

    }

    /**
     * Reply to a favourite request: collectable is re-enabled either way, and on success the new
     * state is broadcast on SEVENTH_SLOT so other item lists can update.
     */
    @Override
    public void onCollectChanged(boolean success) {
        collectable = true;
        if (success) {
            collected = true;
            updateCollectIcon();
            ToastUtil.show(getString(R.string.favorite_success_tips));
            MessageBus.getInstance().notifyObservers(SlotConstants.SEVENTH_SLOT, new MessageBus.TypedSubscriber<ItemListener>() {
                @Override
                public void call() {
                    ob.onItemChanged(albumInfo, true);
                }
            });
        } else {
            ToastUtil.show(getString(R.string.favorite_fail_tips));
        }
    }

    /**
     * Portrait layouts use an ImageView with skin drawables and landscape layouts use an icon font
     * text view, so the cast of collectView depends on the layout chosen in the constructor.
     */
    public void updateCollectIcon() {
        if (collected) {
            if (ScreenUtils.isPortraitByDefault()) {
                ((ImageView) collectView).setImageDrawable(SkinManager.getInstance().getDrawable(SkinManager.getInstance().isDeepSkin() ?
                        R.drawable.list_collect_deep : R.drawable.list_collect));
            } else {
                ((IconFontTextView) collectView).setText(getResources().getString(R.string.collected));
                ((IconFontTextView) collectView).setTextColor(getResources().getColor(R.color.unfavorite));
            }
        } else {
            if (ScreenUtils.isPortraitByDefault()) {
                ((ImageView) collectView).setImageDrawable(SkinManager.getInstance().getDrawable(alwaysDeep || SkinManager.getInstance().isDeepSkin() ?
                        R.drawable.list_uncollect_deep : R.drawable.list_uncollect));
            } else {
                ((IconFontTextView) collectView).setText(getResources().getString(R.string.lyric_like));
                if (alwaysDeep || SkinManager.getInstance().isDeepSkin()) {
                    ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c1), (IconFontTextView) collectView);
                } else {
                    ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.shallow_text_c1), (IconFontTextView) collectView);
                }
            }
        }
    }

    /**
     * Caches the pay info for later reapplication and updates the pay layout at once.
     */
    @Override
    public void onAlbumsLoaded(AlbumPayInfo albumPayInfo, List<AlbumInfo> list) {
        contentController.hideState();
        albumStatus = albumPayInfo;
        updateStatus(albumStatus);
    }

    /**
     * Hiding the pay layout here lets updatePlayBar show counts again on the next progress event.
     */
    @Override
    public void onPositionChanged(int position) {
        contentController.hideState();
        payInfoLayout.setVisibility(View.GONE);
    }

    /**
     * Reply to an unfavourite request: mirrors onCollectChanged, clearing collected and
     * broadcasting false.
     */
    @Override
    public void onSubscribeChanged(boolean success) {
        collectable = true;
        if (success) {
            collected = false;
            updateCollectIcon();
            ToastUtil.show(getString(R.string.unfavorite_success_tips));
            MessageBus.getInstance().notifyObservers(SlotConstants.SEVENTH_SLOT, new MessageBus.TypedSubscriber<ItemListener>() {
                @Override
                public void call() {
                    ob.onItemChanged(albumInfo, false);
                }
            });
        } else {
            ToastUtil.show(getString(R.string.unfavorite_fail_tips));
        }
    }

    @Override
    public void onRefreshed() {
        contentController.showLoading();
    }

    /**
     * Replaces albumInfo with the loaded detail and builds the artist row from album fields: the
     * id from getAlbumId, the subtitle from the picture URL (used as the avatar in updateHeader),
     * and the name from the description.
     */
    @Override
    public void onAlbumDetailLoaded(AlbumInfo albumInfo) {
        this.albumInfo = albumInfo;
        ArtistInfo info = new ArtistInfo();
        info.setId(String.valueOf(albumInfo.getAlbumId()));
        info.setSubtitle(albumInfo.getPicUrl());
        info.setName(albumInfo.getDescription());
        this.artistInfo = info;
        updateHeader();
    }

    /**
     * Carries the favourite status: a null status only re-enables the button; otherwise a state
     * equal to the fixed text means not collected and any other state means collected.
     */
    @Override
    public void onError(CollectStatus status) {
        if (status == null) {
            collectable = true;
            return;
        }

        if ("未收藏".equals(status.getState())) {
            collected = false;
        } else {
            collected = true;
        }
        updateCollectIcon();
        collectable = true;
    }

    /**
     * The VIP button opens the digital-album VIP popup and the pay text opens the album purchase
     * page, both through the main activity.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_num_album_btn) {
            JumpUtils.showSuperVipPopup(MainActivity.getActivity(),
                    "svipcontent_digitalalbum_play",
                    false);
        } else if (id == R.id.text_pay) {
            JumpUtils.jumpToAlbumBuy(MainActivity.getActivity(), albumInfo);
        }
    }

    @Override
    public void onRetry() {
    }

    /**
     * Fades the header against the title while the app bar collapses: fraction 0 leaves the root
     * fully opaque and the title hidden, and 0.25 gives the root alpha 0.75 and the title 0.25.
     */
    private class HeaderOffsetListener extends cn.zenrevik.kwmusiccar.ui.view.AppBarOffsetListener {
        @Override
        public void onOffsetUpdate(int offset, int scrollRange, float fraction) {
            if (rootLayout != null) {
                rootLayout.setAlpha(1 - fraction);
            }
            if (titleView != null) {
                titleView.setAlpha(fraction);
            }
        }
    }
}

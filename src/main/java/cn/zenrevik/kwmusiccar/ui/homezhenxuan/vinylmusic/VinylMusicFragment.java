/*
 * Shows a vinyl album's track list and lets the user play it and collect it. onCreate reads the
 * album from the fragment arguments and gives it to the presenter. On first visibility the
 * fragment asks the presenter for album detail and collect state, and the results come back
 * through showAlbumDetail, showStatus and updateCollectState. onViewCreated wires views that
 * differ between the portrait and landscape layouts, and loads the cover, which is also blurred
 * into the header in portrait. Row taps, play-all and page index changes replace the play queue
 * through PlayManager, and MessageBus listeners rebind the list on playback or finished downloads
 * and re-query collect state on a refresh broadcast.
 */
package cn.zenrevik.kwmusiccar.ui.homezhenxuan.vinylmusic;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback2.ListenerHelper;
import app.callback2.ToggleListener;
import app.download2.DownloadTask;
import app.imageloader.CircleCropTransformation;
import app.imageloader.GlideManager;
import app.messaging.MessageBus;
import app.messaging.MessageTypes;
import player.callback.QueueListener;
import player.callback.PlaybackListener;

import observer.MusicChangeListener;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.vinylquku.VinylAlbumDetailInfo;
import cn.zenrevik.base.bean.vinylquku.VinylAlbumInfo;
import cn.zenrevik.base.bean.vinylquku.VinylMusicInfo;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.imageloader.glide.ResourceTarget;
import cn.zenrevik.base.imageloader.glide.ResourceTransition;
import cn.zenrevik.base.log.sevicelevel.ServiceLogger;
import cn.zenrevik.base.uilib.IconFontTextView;
import cn.zenrevik.base.uilib.ScrollExpandTextView;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.base.util.ViewUtils;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.LayoutManagers;
import cn.zenrevik.kwmusiccar.ui.ItemDecorations;
import cn.zenrevik.kwmusiccar.ui.StateView;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.kwmusiccar.ui.base.HookedPresenterFragment;
import cn.zenrevik.kwmusiccar.ui.dialog.DialogUtils;
import cn.zenrevik.kwmusiccar.ui.view.CommonScrollBar;
import cn.zenrevik.kwmusiccar.ui.view.refresh.CommonRefreshLayout;
import cn.zenrevik.kwmusiccar.util.EmptyPlayerListener;
import cn.zenrevik.kwmusiccar.util.PlayManager;
import cn.zenrevik.mod.download.DownloadState;
import cn.zenrevik.mod.skin.SkinManager;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.mod.Vinyl.VinylCollectManager;
import cn.zenrevik.mod.Vinyl.VinylRefreshListener;
import cn.zenrevik.statistics.SourceType;
import cn.zenrevik.mvp.presenter.BasePresenter;

import com.enrique.stackblur.NativeBlurProcess;
import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

/**
 * Serves as the presenter's view and as a ToggleListener; onShown binds it through ListenerHelper
 * each time the page is shown.
 */
public class VinylMusicFragment extends HookedPresenterFragment<VinylMusicView, VinylMusicPresenter> implements VinylMusicView, ToggleListener {
    private VinylMusicAdapter adapter;
    private VinylAlbumInfo albumInfo;
    private RecyclerView recyclerView;
    private StateView stateLayout;
    private View playAllLayout, collectLayout, collectIcon;
    private IconFontTextView likeIcon;
    private TextView collectText;
    private ScrollExpandTextView describeText;
    private CommonScrollBar scrollBar;
    private TextView backIcon;
    private NavController navController;
    private ImageView headerBg;
    private RelativeLayout backgroundLayout;
    private View titleView;
    private CommonRefreshLayout refreshLayout;
    private TextView nameText, artistText;

    /**
     * The layout is chosen once, here, from the default orientation. Later code repeats the same
     * check so that ids found in only one layout (appbar, header background, play control) are
     * looked up only in the matching branch.
     */
    public VinylMusicFragment() {
        if (ScreenUtils.isPortraitByDefault()) {
            setLayoutRes(R.layout.fragment_vinylmusic_vertical);
        } else {
            setLayoutRes(R.layout.fragment_vinylmusic);
        }
    }

    /**
     * Kept in a field so that the same instance registered in onCreate can be removed in
     * onDestroy; each refresh broadcast re-queries this album's collect state.
     */
    private VinylRefreshListener loadDataListener = () -> checkCollectStatus();


    /**
     * The adapter argument is not used; tracks come from the field. Playback starts with the raw
     * position, and the bounds and null checks below guard only the service log entry. For
     * example, position 2 of a 5-track list logs the page's source root with the track name
     * appended, tagged "PLAY".
     */
    private void playSongAt(BaseRecyclerAdapter adapter, int position) {
        List<Music> tracks = this.adapter.getMusics();
        PlayManager.getInstance().replaceAndPlayFromTouch(tracks, position);
        this.adapter.notifyDataSetChanged();
        if (tracks != null && position >= 0 && position < tracks.size()) {
            Music track = tracks.get(position);
            if (track != null && !TextUtils.isEmpty(track.name)) {
                ServiceLogger.log(SourceType.makeSourceTypeWithRoot(getSourceType()).appendChild(track.name).generatePath(), "PLAY");
            }
        }
    }

    /**
     * Used as the StateView retry callback; it re-requests album detail only, not collect state.
     */
    private void onLoginStateRefresh() {
        this.presenter.requestAlbumDetail();
    }

    private void onBackClicked(View view) {
        navController.popBackStack();
    }

    private void onPlayAllClicked(View view) {
        PlayManager.getInstance().replaceAndPlayFromTouch(this.adapter.getMusics(), 0);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Guests get a login prompt and nothing else. For logged-in users the collect controls are
     * disabled and dimmed to the 15% white colour until updateCollectState re-enables them, which
     * blocks repeated taps while the toggle is pending.
     */
    private void onCollectClicked(View v) {
        if (!UserInfoNative.isLogin()) {
            DialogUtils.showLoginPrompt(getActivity(), getResources().getString(R.string.login_tip_dialog1));
            return;
        }
        ViewUtils.setEnabledState(false, this.collectLayout, this.collectIcon);
        ViewUtils.setTextColor(this.getResources().getColor(R.color.kw_common_cl_white_alpha_15), likeIcon, collectText);
        this.presenter.toggleCollect();
    }

    /**
     * Shows the full description in a dialog titled with the album name; albumInfo is set in
     * onCreate, before this can be clicked.
     */
    private void onDescribeClicked(View v) {
        DialogUtils.showThemedOneButtonDialog(getContext(), true, albumInfo.getName(), describeText.getText(), getString(R.string.dialog_close), null);
    }

    private void onCollectStatus(int status) {
        // status 3 means the album is collected
        this.updateCollectState(status == 3);
    }

    /**
     * Does nothing until an album is known. Otherwise it queries VinylCollectManager by album id,
     * and any status other than 3 is shown as not collected.
     */
    private void checkCollectStatus() {
        if (albumInfo == null) {
            return;
        }
        VinylCollectManager.getInstance().queryCollectState(albumInfo.getId(), this::onCollectStatus);
    }

    /**
     * The source path is built once per adapter from the page's source root; row clicks go to
     * playSongAt.
     */
    private void initAdapter() {
        adapter = new VinylMusicAdapter();
        adapter.setSourcePath(SourceType.makeSourceTypeWithRoot(getSourceType()).generatePath());
        adapter.setOnItemClickListener((adapter, position) -> {
            playSongAt(adapter, position);
        });
    }

    /**
     * Creates the presenter lazily and caches it, so repeated calls return the same instance.
     */
    @Override
    public VinylMusicPresenter createPresenter() {
        if (this.presenter == null) {
            this.presenter = new VinylMusicPresenter();
        }
        return presenter;
    }


    /**
     * The loading or error state is hidden first, even when the detail is null; a null detail is
     * only logged and leaves the list untouched.
     */
    @Override
    public void showAlbumDetail(VinylAlbumDetailInfo albumDetailInfo) {
        if (stateLayout != null) {
            stateLayout.hideState();
        }

        if (albumDetailInfo == null) {
            Log.e("onSuccess", "vinyl album data is null");
            return;
        }

        List<VinylMusicInfo> vinylMusicList = albumDetailInfo.getMusicList();

        // Each track is stamped with the page's source path in both psrc and playSourcePath before
        // the list reaches the adapter. Null entries and entries without a Music are skipped.
        if (vinylMusicList != null) {
            String source = SourceType.makeSourceTypeWithRoot(getSourceType()).generatePath();
            for (VinylMusicInfo vinylMusic : vinylMusicList) {
                if (vinylMusic != null) {
                    Music music = vinylMusic.getMusic();
                    if (music != null) {
                        music.psrc = source;
                        music.playSourcePath = source;
                    }
                }
            }
        }
        // The list is handed over even when it is null.
        adapter.setVinylMusicList(vinylMusicList);
        // The description changes only when recommend info exists, but the collect, play-all and
        // description views are shown either way.
        if (albumDetailInfo.getRecommendInfo() != null) {
            String recommend = albumDetailInfo.getRecommendInfo().getRecommend();
            Log.e("onSuccess", "recommend: " + recommend);
            describeText.setText(recommend);
        }
        ViewUtils.setVisibility(View.VISIBLE, collectLayout, playAllLayout, describeText);
    }

    /**
     * Unlike playSongAt, this plays only for an in-range position, and it neither rebinds the rows
     * nor logs.
     */
    @Override
    public void onPageIndexChanged(int position) {
        VinylMusicAdapter adapter = this.adapter;
        if (adapter != null) {
            List<Music> tracks = this.adapter.getMusics();
            if (tracks != null && position >= 0 && position < tracks.size()) {
                PlayManager.getInstance().replaceAndPlayFromTouch(tracks, position);
            }
        }
    }

    /**
     * Ignored until the StateView exists, which is created on first visibility. Any code other
     * than ERROR_EMPTY or ERROR_NETWORK shows the server error.
     */
    @Override
    public void showStatus(int status) {
        if (stateLayout == null) {
            return;
        }
        stateLayout.hideState();
        if (status == BasePresenter.ERROR_EMPTY) {
            stateLayout.showDefaultEmpty();
        } else if (status == BasePresenter.ERROR_NETWORK) {
            stateLayout.showDefaultNetworkError();
        } else {
            stateLayout.showDefaultServerError();
        }
    }

    /**
     * Re-enables the controls that onCollectClicked disabled. Portrait swaps a skinned drawable on
     * collectIcon, which must be an ImageView in that layout. Landscape switches the icon-font
     * glyph, colour and label, and resets collectText from its dimmed colour.
     */
    @Override
    public void updateCollectState(boolean collected) {
        ViewUtils.setEnabledState(true, collectLayout, collectIcon);
        if (ScreenUtils.isPortraitByDefault()) {
            ((ImageView) collectIcon).setImageDrawable(SkinManager.getInstance().getDrawable(collected ? R.drawable.list_collect_deep : R.drawable.list_uncollect_deep));
        } else {
            likeIcon.setTextColor(getResources().getColor(collected ? R.color.unfavorite : R.color.deep_text_c1));
            collectText.setTextColor(this.getResources().getColor(R.color.deep_text_c1));
            likeIcon.setText(getResources().getString(collected ? R.string.unfavorite : R.string.favorite));
            collectText.setText(getResources().getString(collected ? R.string.uncollect : R.string.mine_collect));
        }
    }

    /**
     * The superclass always receives true whatever the argument; only describeText uses the
     * argument. The top-right background drawable exists only in the landscape layout.
     */
    @Override
    public void onPlayStateChanged(boolean isDeep) {
        super.onPlayStateChanged(true);
        ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text), backIcon, nameText, artistText);
        if (!ScreenUtils.isPortraitByDefault()) {
            ViewUtils.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.shape_bg_top_right_deep), backgroundLayout);
        }
        ViewUtils.setTextColor(SkinManager.getInstance().getColor(R.color.deep_text_c2));
        describeText.applyTheme(isDeep);
    }

    /**
     * The view is attached before the two requests so that their results have a view to reach.
     */
    @Override
    public void onFragmentFirstVisible(Bundle savedInstanceState) {
        super.onFragmentFirstVisible(savedInstanceState);
        View view = getCachedView();
        if (view != null) {
            stateLayout = new StateView(view, true, this::onLoginStateRefresh);
        }
        this.presenter.attachView(this);
        this.presenter.requestAlbumDetail();
        this.presenter.requestCollectState();
    }

    @Override
    public void onShown() {
        ListenerHelper.bindListener(this);
    }

    /**
     * Shows the loading state while the view is paused.
     */
    @Override
    public void onPauseView() {
        if (stateLayout != null) {
            stateLayout.showLoading();
        }
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration(boolean verticalScreen) {
        return ItemDecorations.create(verticalScreen);
    }

    /**
     * Arguments are parsed here, before onViewCreated, which reads albumInfo's name, artist and
     * picture.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        albumInfo = VinylArgsParser.fromBundle(getArguments()).getAlbumInfo();
        presenter.setAlbumInfo(albumInfo);
        navController = NavHostFragment.findNavController(this);
        // These listeners live from onCreate to onDestroy, so they span view recreation.
        MessageBus.getInstance().addTypedListener(MessageTypes.PLAYBACK_OBSERVER, musicChangeListener);
        MessageBus.getInstance().addTypedListener(MessageTypes.DOWNLOAD_OBSERVER, downloadObserver);
        MessageBus.getInstance().addTypedListener(VinylCollectManager.refreshTag, loadDataListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageBus.getInstance().removeTypedListener(MessageTypes.PLAYBACK_OBSERVER, musicChangeListener);
        MessageBus.getInstance().removeTypedListener(MessageTypes.DOWNLOAD_OBSERVER, downloadObserver);
        MessageBus.getInstance().removeTypedListener(VinylCollectManager.refreshTag, loadDataListener);
    }

    /**
     * The refresh layout is released with the view; it is null-checked because not every layout
     * may contain it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (refreshLayout != null) {
            refreshLayout.release();
        }
    }

    /**
     * Cross-fades the header against the title as the app bar collapses. For example, a ratio of
     * 0.25 gives the background an alpha of 0.75 and the title 0.25, and a ratio of 1 hides the
     * background and makes the title opaque.
     */
    private class HeaderOffsetListener extends cn.zenrevik.kwmusiccar.ui.view.AppBarOffsetListener {

        @Override
        public void onOffsetUpdate(int verticalOffset, int totalScrollRange, float ratio) {
            if (backgroundLayout != null) {
                backgroundLayout.setAlpha(1 - ratio);
            }
            if (titleView != null) {
                titleView.setAlpha(ratio);
            }
        }
    }

    /**
     * Tries the native blur at radius 30 first, and falls back to the Java stack blur at the same
     * radius when it returns null.
     */
    private void applyBlurredHeader(Bitmap original) {
        Bitmap bitmap = NativeBlurProcess.blur(original, 30);
        if (bitmap == null) {
            com.enrique.stackblur.JavaBlurProcess stackBlurManager = new com.enrique.stackblur.JavaBlurProcess();
            bitmap = stackBlurManager.blur(original, 30.0F);
        }
        ViewUtils.setImageBitmap(bitmap, headerBg);
    }

    private AppBarLayout appBarLayout;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        backIcon = view.findViewById(R.id.tv_icon_back);
        backIcon.setOnClickListener(this::onBackClicked);

        // The adapter must be created before it is attached to the RecyclerView.
        recyclerView = super.initRecyclerView(view, R.id.rv_content);
        initAdapter();
        recyclerView.setAdapter(adapter);

        // The play control view exists only in landscape and takes the page's source type.
        if (!ScreenUtils.isPortraitByDefault()) {
            initPlayControlView(view, true);
            getPlayControlView().setSourceType(getSourceType());
        }

        backgroundLayout = view.findViewById(R.id.rl);

        playAllLayout = view.findViewById(R.id.ll_play);
        collectLayout = view.findViewById(R.id.ll_collect);
        likeIcon = view.findViewById(R.id.iv_like);
        collectIcon = view.findViewById(R.id.iv_collect);
        collectText = view.findViewById(R.id.tv_collect);

        playAllLayout.setOnClickListener(this::onPlayAllClicked);
        ViewUtils.setOnClickListener(this::onCollectClicked, collectLayout, collectIcon);

        scrollBar = view.findViewById(R.id.scrollBar);

        ImageView albumPic = view.findViewById(R.id.album_pic);
        describeText = view.findViewById(R.id.album_describe);
        describeText.setOnMoreClickListener(this::onDescribeClicked);
        nameText = view.findViewById(R.id.text_name);
        ViewUtils.setText(albumInfo.getName(), nameText);
        artistText = view.findViewById(R.id.tv_album_artist);
        ViewUtils.setText(albumInfo.getArtist(), artistText);

        String artistPic = albumInfo.getPic();

        // Center-crops the cover and then crops it to a circle, with the loading circle as
        // placeholder and fallback.
        KwRequestOptions options = GlideManager.getDefaultOptions()
                .setFallbackId(R.drawable.lyric_cover_loading_circle)
                .setPlaceholder(R.drawable.lyric_cover_loading_circle).setTransformWith(
                        new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new CircleCropTransformation(KwApp
                                .getInstance()));
        ResourceTarget<BitmapDrawable> itemTarget = new ResourceTarget<BitmapDrawable>() {

            @Override
            public void onResourceReady(@NonNull BitmapDrawable drawable, @Nullable ResourceTransition transition) {
                try {
                    requireContext();
                } catch (Throwable throwable) {
                    return;
                }
                GlideManager.getContextManager(KwApp
                        .getInstance())
                        .loadBitmap(drawable.getBitmap())
                        .apply(options)
                        .into(albumPic);
                ViewUtils.setImageBitmap(drawable.getBitmap(), albumPic);
                // Only the portrait layout has the header to blur into.
                if (ScreenUtils.isPortraitByDefault()) {

                    VinylMusicFragment.this.applyBlurredHeader(drawable.getBitmap());
                }
            }
        };

        // The load is made through the fragment-scoped manager for this fragment.
        GlideManager.getFragmentManager(this)
                .loadUrl(artistPic)
                .intoTarget(itemTarget);

        // The app bar, title and header background exist only in the portrait layout.
        if (ScreenUtils.isPortraitByDefault()) {
            appBarLayout = view.findViewById(R.id.appbar);
            appBarLayout.addOnOffsetChangedListener(new HeaderOffsetListener());
            titleView = view.findViewById(R.id.text_title);
            ((TextView) titleView).setText(albumInfo.getName());
            headerBg = view.findViewById(R.id.iv_header_bg);
            headerBg.setBackgroundResource(R.drawable.music_list_header_bg_deep);
        }

        refreshLayout = view.findViewById(R.id.refreshLayout);
        // The scroll bar is linked only when both views are present in the inflated layout.
        if (refreshLayout != null && scrollBar != null) {
            refreshLayout.setScrollBar(scrollBar);
        }
        ImageView imgPlayAll = view.findViewById(R.id.img_play_all);
        imgPlayAll.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.playall));

        // Runs last because it touches backIcon, the name and artist texts, backgroundLayout and
        // describeText, all assigned above.
        onPlayStateChanged(true);

    }

    @Override
    public String getPageType() {
        return "VinylMusic";
    }

    @NonNull
    @Override
    public GridLayoutManager createLayoutManager(boolean verticalScreen) {
        return LayoutManagers.createGridLayoutManager(getActivity(), verticalScreen);
    }

    /**
     * Every download update is logged, but the rows are rebound only when a task reaches Finished.
     */
    private QueueListener downloadObserver = new EmptyPlayerListener() {
        @Override
        public void onQueueReplaced(DownloadTask downloadTask) {
            Log.e("IDownloadMgrObserver", downloadTask.music.name + " " + downloadTask.state);
            if (downloadTask.state == DownloadState.Finished) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Rebinds all rows when a track is prepared, starts or pauses.
     */
    private PlaybackListener musicChangeListener = new MusicChangeListener() {
        @Override
        public void onMusicPrepared(Music track) {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onMusicStart(Music track) {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onPlayPaused() {
            adapter.notifyDataSetChanged();
        }
    };
}

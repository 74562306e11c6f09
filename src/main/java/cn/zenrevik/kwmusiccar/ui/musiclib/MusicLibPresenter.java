/*
 * Loads the music library page for a MusicLibView. requestMusicLib starts three requests at once
 * and reports them as one result, while the albums, album songs, play buttons and ad banner each
 * report on their own. The three library answers land in shared fields tagged with a round number,
 * so a newer round drops the answers of an older one. Within a round, the first failing part ends
 * it with a single state change. Answers that arrive while no view is set are dropped.
 */
package cn.zenrevik.kwmusiccar.ui.musiclib;

import app.ad.AdApi;
import app.model2.RecordInfo;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.bean.quku.ArtistCategoryInfo;
import cn.zenrevik.base.bean.quku.BillboardInfo;
import cn.zenrevik.base.bean.quku.BillboardInfoV2;
import cn.zenrevik.base.bean.quku.CategoryListInfo;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.commercialization.AdType;
import cn.zenrevik.mvp.presenter.BasePresenter;
import cn.zenrevik.open.KwOpenSdk;
import cn.zenrevik.open.KwResultCallback;
import cn.zenrevik.open.base.FetchSongLitMusicType;
import cn.zenrevik.open.inner.MusicOpenApi;

import java.util.List;

/**
 * Music library: song-list categories, billboards and artist categories load together and are
 * shown once all three are in; the digital albums and the banner load on their own. The play
 * buttons fetch the first page of a billboard, song sheet or album.
 */
public class MusicLibPresenter extends BasePresenter<MusicLibView> {

    private static final String TAG = "MusicLibPresenter";
    /**
     * Load state sent when the device is offline or the error is a network one, and also for an
     * album answer that holds no albums.
     */
    private static final int STATE_NETWORK_ERROR = 1000;
    /**
     * Each play button fetches only page 0 with this many songs.
     */
    private static final int PLAY_PAGE_SIZE = 30;
    /**
     * Passed with start 0 as the size of the one billboard request.
     */
    private static final int BILLBOARD_PAGE_SIZE = 30;

    /**
     * Results of the current round; each stays null until its own answer arrives ok, which is how
     * onLibPartLoaded knows the round is complete.
     */
    private List<KwList<CategoryListInfo>> categories;
    private List<BillboardInfoV2> billboards;
    private KwList<ArtistCategoryInfo> artistCategories;
    /**
     * Set by the first failed part of a round, so later parts of that round neither report again
     * nor show the library.
     */
    private boolean libFailed;
    /**
     * Round number; each callback keeps the number of its own round and does nothing once a newer
     * round has started.
     */
    private int libRequestId;

    public void requestMusicLib() {
        // Example: two calls give rounds 1 and 2; a late answer of round 1 sees libRequestId 2 and
        // returns at once.
        final int requestId = ++libRequestId;
        // Clearing all three before the requests means no part from an earlier round can complete
        // this one.
        categories = null;
        billboards = null;
        artistCategories = null;
        libFailed = false;
        if (view != null) {
            view.onLoadStart();
        }
        MusicOpenApi api = KwOpenSdk.getMusicApi();
        track(api.fetchCategoryLists(new KwResultCallback<List<KwList<CategoryListInfo>>>() {
            @Override
            public void onResult(ApiResult<List<KwList<CategoryListInfo>>> result) {
                if (requestId != libRequestId) {
                    return;
                }
                if (isOk(result)) {
                    categories = result.getData();
                }
                onLibPartLoaded(result);
            }
        }));
        track(api.fetchBillboards(0, BILLBOARD_PAGE_SIZE, new KwResultCallback<List<BillboardInfoV2>>() {
            @Override
            public void onResult(ApiResult<List<BillboardInfoV2>> result) {
                if (requestId != libRequestId) {
                    return;
                }
                if (isOk(result)) {
                    billboards = result.getData();
                }
                onLibPartLoaded(result);
            }
        }));
        track(api.fetchArtistCategories(new KwResultCallback<KwList<ArtistCategoryInfo>>() {
            @Override
            public void onResult(ApiResult<KwList<ArtistCategoryInfo>> result) {
                if (requestId != libRequestId) {
                    return;
                }
                if (isOk(result)) {
                    artistCategories = result.getData();
                }
                onLibPartLoaded(result);
            }
        }));
    }

    /**
     * A part counts as ok only with non-null data; an empty list still passes here, unlike
     * requestAlbums, where an empty list fails.
     */
    private static boolean isOk(ApiResult<?> result) {
        return result != null && result.isOk() && result.getData() != null;
    }

    /**
     * Called once per answered part; the library is shown only by the call that finds all three
     * fields filled, whatever order the answers come in.
     */
    private void onLibPartLoaded(ApiResult<?> result) {
        if (libFailed || view == null) {
            return;
        }
        // The first failure picks the state: the result's own code when the device is connected
        // and that code isn't the network error, else 1000. Example: offline, any failure gives
        // 1000.
        if (!isOk(result)) {
            libFailed = true;
            view.onLoadStateChanged(NetworkStateUtil.isConnected() && errorCode(result) != ERROR_NETWORK
                    ? errorCode(result) : STATE_NETWORK_ERROR);
            return;
        }
        if (categories != null && billboards != null && artistCategories != null) {
            view.onMusicLibLoaded(categories, billboards, artistCategories);
        }
    }

    public void requestAlbums() {
        track(KwOpenSdk.getMusicApi().fetchRecommendedAlbums(new KwResultCallback<List<AlbumInfo>>() {
            @Override
            public void onResult(ApiResult<List<AlbumInfo>> result) {
                if (view == null) {
                    return;
                }
                // Three outcomes: a failed or missing result passes its error code, an ok result
                // without albums sends 1000, and only a non-empty list reaches onAlbumsLoaded.
                if (result == null || !result.isOk()) {
                    view.updateAlbumLoadState(errorCode(result));
                } else if (result.getData() == null || result.getData().isEmpty()) {
                    view.updateAlbumLoadState(STATE_NETWORK_ERROR);
                } else {
                    view.onAlbumsLoaded(result.getData());
                }
            }
        }));
    }

    public void requestAlbumMusic(AlbumInfo albumInfo, int page, int pageSize) {
        track(KwOpenSdk.getMusicApi().fetchAlbumMusic(albumInfo, page, pageSize, new KwResultCallback<KwList<Music>>() {
            @Override
            public void onResult(ApiResult<KwList<Music>> result) {
                if (view == null) {
                    return;
                }
                if (result != null && result.isOk() && !isEmpty(result.getData())) {
                    view.onAlbumMusicLoaded(result.getData());
                } else {
                    view.onAlbumMusicFailed(errorCode(result));
                }
            }
        }));
    }

    /**
     * Fetches the first 30 songs of a billboard for playing; path only goes into the log.
     */
    public void playBillboard(BillboardInfo billboardInfo, String path) {
        Logger2.info(TAG, "playBillboard " + path);
        track(KwOpenSdk.getMusicApi().fetchBillboardMusic(billboardInfo, 0, PLAY_PAGE_SIZE,
                new KwResultCallback<KwList<Music>>() {
                    @Override
                    public void onResult(ApiResult<KwList<Music>> result) {
                        if (view == null) {
                            return;
                        }
                        if (result != null && result.isOk() && !isEmpty(result.getData())) {
                            view.onBillBoardMusicLoaded(result.getData());
                        } else {
                            view.onBillBoardMusicFailed(errorCode(result));
                        }
                    }
                }));
    }

    /**
     * Fetches the first 30 songs of the song sheet by its id; categoryListInfo must be non-null,
     * since getId is called at once.
     */
    public void playSongSheet(CategoryListInfo categoryListInfo, String path) {
        Logger2.info(TAG, "playSongSheet " + path);
        track(KwOpenSdk.getMusicApi().fetchPlaylistSongs(categoryListInfo.getId(), 0, PLAY_PAGE_SIZE,
                FetchSongLitMusicType.NotFilter, new KwResultCallback<KwList<Music>>() {
                    @Override
                    public void onResult(ApiResult<KwList<Music>> result) {
                        if (view == null) {
                            return;
                        }
                        if (result != null && result.isOk() && !isEmpty(result.getData())) {
                            view.onSongSheetMusicLoaded(result.getData());
                        } else {
                            view.onFragmentFailedSongSheet(errorCode(result));
                        }
                    }
                }));
    }

    /**
     * Requests the focus-picture ad for the type's position; the callback keeps adType, so the
     * answer shows or hides the banner of the type that asked.
     */
    public void requestAd(final AdType adType) {
        AdApi.requestFocusPicAd(adType.getPosition(), new KwResultCallback<List<RecordInfo>>() {
            @Override
            public void onResult(ApiResult<List<RecordInfo>> result) {
                if (view == null) {
                    return;
                }
                // A failure, a missing list or an empty list hides that type's banner; only a
                // non-empty list shows it.
                if (result != null && result.isOk() && result.getData() != null && !result.getData().isEmpty()) {
                    view.showAdBanner(result.getData(), adType);
                } else {
                    view.hideAdBanner(adType);
                }
            }
        });
    }
}

/*
 * Fetches the Hi-Res zones for the page and, when asked, one page of tracks from a song list or
 * album module so the view can play them. Every request handle goes through the inherited track
 * method. Each callback first checks that a view is still attached, so answers that arrive after
 * the view is gone are dropped. A failed zone load replaces the page with an error state. A failed
 * play request only raises a toast, and a successful one hands back the tracks with the module id
 * they belong to.
 */
package cn.zenrevik.kwmusiccar.ui.homezhenxuan.hires;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.HiResZone;
import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.mvp.presenter.BasePresenter;
import cn.zenrevik.open.KwOpenSdk;
import cn.zenrevik.open.KwResultCallback;
import cn.zenrevik.open.base.FetchSongLitMusicType;
import cn.zenrevik.statistics.SourceType;

import java.util.List;

/**
 * Hi-Res zone: the zones with their modules, and the tracks of a song list or album module to
 * play.
 */
public class HiResZonePresenter extends BasePresenter<HiResZoneView> {

    private static final String TAG = "HiResZonePresenter";
    /**
     * Both play requests ask for this many tracks per page.
     */
    private static final int PLAY_PAGE_SIZE = 30;

    public void loadData() {
        if (view != null) {
            view.showLoading();
        }
        track(KwOpenSdk.getMusicApi().fetchHiResZones(new KwResultCallback<List<HiResZone>>() {
            @Override
            public void onResult(ApiResult<List<HiResZone>> result) {
                // The view may have detached while the request was running, so late answers are
                // dropped here.
                if (view == null) {
                    return;
                }
                if (result == null || !result.isOk()) {
                    view.showError(errorCode(result));
                } else if (result.getData() == null || result.getData().isEmpty()) {
                    // A successful answer with a null or empty zone list counts as empty rather
                    // than as a server failure.
                    view.showError(ERROR_EMPTY);
                } else {
                    view.showZones(result.getData());
                }
            }
        }));
    }

    /**
     * sourceType must not be null, because the log line dereferences it before any request is
     * made.
     */
    public void playSongList(final long songListId, int page, SourceType sourceType) {
        Logger2.info(TAG, "playSongList " + songListId + " " + sourceType.generatePath());
        track(KwOpenSdk.fetchSongListMusic(songListId, page, PLAY_PAGE_SIZE, FetchSongLitMusicType.NotFilter,
                playCallback(songListId)));
    }

    public void playAlbum(final long albumId, int page, SourceType sourceType) {
        Logger2.info(TAG, "playAlbum " + albumId + " " + sourceType.generatePath());
        // Only the ids are set on this AlbumInfo: the same album id is stored both as text and as
        // a long.
        AlbumInfo albumInfo = new AlbumInfo();
        albumInfo.setId(String.valueOf(albumId));
        albumInfo.setAlbumId(albumId);
        track(KwOpenSdk.fetchAlbumMusic(albumInfo, page, PLAY_PAGE_SIZE, playCallback(albumId)));
    }

    /**
     * Shared by playSongList and playAlbum. Failures go to a toast so the zone list stays on
     * screen. The id is captured so playMusics can tell which module's tracks arrived.
     */
    private KwResultCallback<KwList<Music>> playCallback(final long id) {
        return new KwResultCallback<KwList<Music>>() {
            @Override
            public void onResult(ApiResult<KwList<Music>> result) {
                if (view == null) {
                    return;
                }
                if (result == null || !result.isOk()) {
                    view.showErrorToast(errorCode(result));
                } else if (isEmpty(result.getData())) {
                    // An answer that is OK but holds no tracks, as judged by the inherited
                    // isEmpty, gets the empty code instead of starting playback.
                    view.showErrorToast(ERROR_EMPTY);
                } else {
                    view.playMusics(result.getData().getItems(), id);
                }
            }
        };
    }
}

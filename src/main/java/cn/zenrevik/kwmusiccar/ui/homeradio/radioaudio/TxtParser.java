/*
 * Presenter for the audio radio page. loadPage fetches a 30-album page and reports either the
 * albums or a load status to the QualityFetcher. playAlbum fetches an album's tracks and reports
 * either the tracks or a play error. Both callbacks stop once the view is detached.
 */
package cn.zenrevik.kwmusiccar.ui.homeradio.radioaudio;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.mvp.presenter.BasePresenter;
import cn.zenrevik.open.KwOpenSdk;
import cn.zenrevik.open.KwResultCallback;

import java.util.List;

/**
 * Audio radio page: the albums of the audio radio zone, and the tracks of an album to play.
 */
public class TxtParser extends BasePresenter<QualityFetcher> {

    private static final String TAG = "RadioAudio";
    private static final int PAGE_SIZE = 30;

    public void loadPage(int page) {
        if (view != null) {
            view.showLoading();
        }
        // A failed or null result reports errorCode's code, and a successful empty page reports
        // ERROR_EMPTY.
        track(KwOpenSdk.getMusicApi().fetchAlbumsPage(page, PAGE_SIZE, new KwResultCallback<List<AlbumInfo>>() {
            @Override
            public void onResult(ApiResult<List<AlbumInfo>> result) {
                if (view == null) {
                    return;
                }
                if (result == null || !result.isOk()) {
                    view.onLoadStatusChanged(errorCode(result));
                } else if (result.getData() == null || result.getData().isEmpty()) {
                    view.onLoadStatusChanged(ERROR_EMPTY);
                } else {
                    view.onAlbumsLoaded(result.getData());
                }
            }
        }));
    }

    /**
     * Unlike loadPage, this shows no loading state, and path is only logged.
     */
    public void playAlbum(final AlbumInfo albumInfo, int page, int pageSize, String path) {
        Logger2.info(TAG, "playAlbum " + path);
        track(KwOpenSdk.fetchAlbumMusic(albumInfo, page, pageSize, new KwResultCallback<KwList<Music>>() {
            @Override
            public void onResult(ApiResult<KwList<Music>> result) {
                if (view == null) {
                    return;
                }
                if (result == null || !result.isOk()) {
                    // A failed or null result becomes errorCode's code, and a track list that
                    // isEmpty rejects becomes ERROR_EMPTY.
                    view.showPlayError(errorCode(result));
                } else if (isEmpty(result.getData())) {
                    view.showPlayError(ERROR_EMPTY);
                } else {
                    // The album passed in comes back with its tracks, so the view gets both in one
                    // call.
                    view.onAlbumMusicLoaded(result.getData(), albumInfo);
                }
            }
        }));
    }
}

/*
 * Fetches the recommended song lists and, for a chosen list, one page of its songs, handing both
 * to the RecommendListener. Both requests are tracked, so release cancels them.
 */
package cn.zenrevik.mvp.presenter;

import app.callback2.RecommendListener;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.quku.SongListInfo;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.open.KwOpenSdk;
import cn.zenrevik.open.KwResultCallback;
import cn.zenrevik.open.base.FetchSongLitMusicType;
import cn.zenrevik.statistics.SourceType;

/**
 * Recommended song lists page: the lists, and the songs of a list to play.
 */
public class RecommendPresenter extends BasePresenter<RecommendListener> {

    private static final int PLAY_PAGE_SIZE = 30;

    public void requestData() {
        track(KwOpenSdk.requestSongLists(new KwResultCallback<KwList<SongListInfo>>() {
            @Override
            public void onResult(ApiResult<KwList<SongListInfo>> result) {
                if (view == null) {
                    return;
                }
                // Failures map through errorCode, and an ok answer without items gives ERROR_EMPTY
                // (3).
                if (result == null || !result.isOk()) {
                    view.onCountChanged(errorCode(result));
                } else if (isEmpty(result.getData())) {
                    view.onCountChanged(ERROR_EMPTY);
                } else {
                    view.onSongListsRecommended(result.getData().getItems());
                }
            }
        }));
    }

    public void playSongList(final SongListInfo songListInfo, int page, SourceType sourceType) {
        Logger2.info("RecommendPresenter", "playSongList " + sourceType.generatePath());
        // sourceType is dereferenced for the log before the request, so it must be non-null. The
        // caller picks the page, and each page holds at most 30 songs.
        track(KwOpenSdk.fetchSongListMusic(songListInfo.getId(), page, PLAY_PAGE_SIZE, FetchSongLitMusicType.NotFilter,
                new KwResultCallback<KwList<Music>>() {
                    @Override
                    public void onResult(ApiResult<KwList<Music>> result) {
                        if (view == null) {
                            return;
                        }
                        if (result != null && result.isOk() && !isEmpty(result.getData())) {
                            view.onMusicRecommended(result.getData().getItems(), songListInfo);
                        } else {
                            // A null answer, or an ok one with no songs, gives ERROR_EMPTY (3),
                            // whereas errorCode would map a null answer to 2. A failed answer with
                            // code 3006 gives 6.
                            view.onCountChanged(result == null || result.isOk() ? ERROR_EMPTY : errorCode(result));
                        }
                    }
                }));
    }
}

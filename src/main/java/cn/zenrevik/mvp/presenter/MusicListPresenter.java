/*
 * Loads a song list page by page through an abstract request, which each nested subclass points at
 * one MusicOpenApi call, and keeps every loaded song in one list. loadMusics captures the page
 * number and tracks the request. On a usable answer it appends the songs, hands the page to the
 * MusicListener, and only then advances the counter. A reset clears the list and the counter. The
 * keyword and source type only feed the log line of onMusicPlayed.
 */
package cn.zenrevik.mvp.presenter;

import app.callback2.MusicListener;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.bean.quku.ArtistInfo;
import cn.zenrevik.base.bean.quku.BillboardInfo;
import cn.zenrevik.base.bean.quku.SongListInfo;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.open.KwOpenSdk;
import cn.zenrevik.open.KwResultCallback;
import cn.zenrevik.open.base.FetchSongLitMusicType;
import cn.zenrevik.open.base.OpenRequest;
import cn.zenrevik.open.base.SortArtistAlbumType;
import cn.zenrevik.open.inner.MusicOpenApi;
import cn.zenrevik.statistics.SourceType;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the songs of one album, artist, billboard or song list page by page for
 * MusicListDetailFragment. The songs of all loaded pages stay in {@link #getMusicList()}; the page
 * counter moves on after the page has been handed to the view.
 */
public abstract class MusicListPresenter extends BasePresenter<MusicListener> {

    private static final String TAG = "MusicListPresenter";

    /**
     * Every request asks for 30 songs per page.
     */
    protected static final int PAGE_SIZE = 30;

    private final List<Music> musicList = new ArrayList<>();
    private int currentPage;
    /**
     * Blocks a second non-reset load while one is running; a reset ignores this flag and starts a
     * new request anyway.
     */
    private boolean loading;
    private String searchKeyword;
    private SourceType sourceType;

    protected abstract OpenRequest request(MusicOpenApi api, int page, int pageSize,
                                           KwResultCallback<KwList<Music>> callback);

    public abstract String getReportTag();

    public void loadMusics(boolean reset) {
        if (reset) {
            currentPage = 0;
            musicList.clear();
        } else if (loading) {
            return;
        }
        loading = true;
        final int page = currentPage;
        track(request(KwOpenSdk.getMusicApi(), page, PAGE_SIZE, new KwResultCallback<KwList<Music>>() {
            @Override
            public void onResult(ApiResult<KwList<Music>> result) {
                // The flag clears on every answer, including answers that are dropped below.
                loading = false;
                // Example: after pages 0 and 1 have loaded, currentPage is 2. A reset then sets it
                // to 0, so a late answer for page 2 fails this check and is dropped.
                if (view == null || page != currentPage) {
                    return;
                }
                // Failures and empty pages leave currentPage unchanged, so the next load asks for
                // the same page again.
                if (result == null || !result.isOk()) {
                    view.onCountChanged(errorCode(result));
                } else if (isEmpty(result.getData())) {
                    view.onCountChanged(ERROR_EMPTY);
                } else {
                    KwList<Music> data = result.getData();
                    musicList.addAll(data.getItems());
                    view.onMusicsLoaded(data);
                    currentPage++;
                }
            }
        }));
    }

    /**
     * Returns the live list itself, which grows with each page and empties on reset.
     */
    public List<Music> getMusicList() {
        return musicList;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setSearchKeyword(String keyword) {
        this.searchKeyword = keyword;
    }

    public void setSourceType(SourceType sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * A missing source type logs an empty path, and a missing keyword logs as null.
     */
    public void onMusicPlayed() {
        Logger2.info(TAG, getReportTag() + " played from " + (sourceType == null ? "" : sourceType.generatePath())
                + ", keyword: " + searchKeyword);
    }

    public static class AlbumPresenter extends MusicListPresenter {
        protected final AlbumInfo info;

        public AlbumPresenter(AlbumInfo info) {
            this.info = info;
        }

        @Override
        protected OpenRequest request(MusicOpenApi api, int page, int pageSize, KwResultCallback<KwList<Music>> callback) {
            return api.fetchAlbumMusic(info, page, pageSize, callback);
        }

        @Override
        public String getReportTag() {
            return "album";
        }
    }

    /**
     * Loads songs exactly as AlbumPresenter does and differs only in its report tag.
     */
    public static class FiveOneAlbumPresenter extends AlbumPresenter {
        public FiveOneAlbumPresenter(AlbumInfo info) {
            super(info);
        }

        @Override
        public String getReportTag() {
            return "fiveOneAlbum";
        }
    }

    public static class ArtistPresenter extends MusicListPresenter {
        private final ArtistInfo info;

        public ArtistPresenter(ArtistInfo info) {
            this.info = info;
        }

        @Override
        protected OpenRequest request(MusicOpenApi api, int page, int pageSize, KwResultCallback<KwList<Music>> callback) {
            // An artist's songs are requested in Hot order.
            return api.fetchArtistMusic(info, SortArtistAlbumType.Hot, page, pageSize, callback);
        }

        @Override
        public String getReportTag() {
            return "artist";
        }
    }

    public static class BillboardPresenter extends MusicListPresenter {
        private final BillboardInfo info;

        public BillboardPresenter(BillboardInfo info) {
            this.info = info;
        }

        @Override
        protected OpenRequest request(MusicOpenApi api, int page, int pageSize, KwResultCallback<KwList<Music>> callback) {
            return api.fetchBillboardMusic(info, page, pageSize, callback);
        }

        @Override
        public String getReportTag() {
            return "billboard";
        }
    }

    public static class SongListPresenter extends MusicListPresenter {
        protected final SongListInfo info;

        public SongListPresenter(SongListInfo info) {
            this.info = info;
        }

        @Override
        protected OpenRequest request(MusicOpenApi api, int page, int pageSize, KwResultCallback<KwList<Music>> callback) {
            // Only the list's id is sent, with NotFilter passed as the song filter.
            return api.fetchPlaylistSongs(info.getId(), page, pageSize, FetchSongLitMusicType.NotFilter, callback);
        }

        @Override
        public String getReportTag() {
            return "songlist";
        }
    }

    /**
     * Uses the same request as SongListPresenter, with its own report tag.
     */
    public static class GridSongListPresenter extends SongListPresenter {
        public GridSongListPresenter(SongListInfo info) {
            super(info);
        }

        @Override
        public String getReportTag() {
            return "gridSonglist";
        }
    }
}

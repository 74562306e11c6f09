package cn.zenrevik.kwmusiccar.ui.musiclib;

import app.callback2.ApiCallback;
import app.model2.RecordInfo;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.bean.quku.ArtistCategoryInfo;
import cn.zenrevik.base.bean.quku.BillboardInfoV2;
import cn.zenrevik.base.bean.quku.CategoryListInfo;
import cn.zenrevik.commercialization.AdType;

import java.util.List;

/**
 * The music library page as its presenter sees it. Load states use 1000 for a network error.
 */
public interface MusicLibView extends ApiCallback {

    void onLoadStart();

    void onLoadStateChanged(int state);

    void onMusicLibLoaded(List<KwList<CategoryListInfo>> categoryInfos, List<BillboardInfoV2> billBoards,
                          KwList<ArtistCategoryInfo> artistCategoryList);

    void onBillBoardMusicLoaded(KwList<Music> musics);

    void onBillBoardMusicFailed(int code);

    void onAlbumMusicLoaded(KwList<Music> musics);

    void onAlbumMusicFailed(int code);

    void onSongSheetMusicLoaded(KwList<Music> musics);

    void onFragmentFailedSongSheet(int code);

    void onAlbumsLoaded(List<AlbumInfo> albums);

    /**
     * 1000 means no album came back; anything else is a failure.
     */
    void updateAlbumLoadState(int state);

    void showAdBanner(List<RecordInfo> list, AdType adType);

    void hideAdBanner(AdType adType);
}

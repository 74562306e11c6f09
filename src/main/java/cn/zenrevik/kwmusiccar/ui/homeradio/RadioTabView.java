package cn.zenrevik.kwmusiccar.ui.homeradio;

import app.callback2.ApiCallback;

import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.bean.quku.RadioInfo;
import cn.zenrevik.bean.BookBean;
import cn.zenrevik.bean.online.ChapterListInfo;

import java.util.List;

/**
 * The radio tab as its presenter sees it: the music radios, the audiobook albums and the chapters
 * of an album about to be played.
 */
public interface RadioTabView extends ApiCallback {

    void setRadios(List<RadioInfo> list);

    void setAlbums(List<AlbumInfo> list);

    void onChapterLoaded(BookBean book, ChapterListInfo chapterListInfo);

    void onChapterLoadFailed(int code);

    void onTabSelected(int index);

    /**
     * The music radio tab's error state: 2 network, 3 empty, anything else server.
     */
    void scrollRadioTo(int state);

    /**
     * The audiobook tab's error state: 2 network, 3 empty, anything else server.
     */
    void scrollAlbumTo(int state);

    /**
     * The music radio tab's loading state.
     */
    void refreshMusicRadio();

    /**
     * The audiobook tab's loading state.
     */
    void pauseAlbumTab();

    void onPageDestroy();
}

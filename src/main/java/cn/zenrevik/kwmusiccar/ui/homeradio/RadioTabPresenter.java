/*
 * Fetches the radio tab's two lists, eight music radios and eight audiobook albums, and a page of
 * chapters for an audiobook chosen for play, and passes each outcome to the attached RadioTabView.
 * Each callback returns early once the view is gone. The list fetches are passed to track. The
 * chapter fetch is held in chapterCall, so only one chapter request has a live callback and
 * release can detach it.
 */
package cn.zenrevik.kwmusiccar.ui.homeradio;

import app.book.ApiCall;
import app.book.BookApi;
import app.book.Callback;
import app.book.ErrorInfo;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.bean.quku.RadioInfo;
import cn.zenrevik.bean.BookBean;
import cn.zenrevik.bean.online.ChapterListInfo;
import cn.zenrevik.mvp.presenter.BasePresenter;
import cn.zenrevik.open.KwOpenSdk;
import cn.zenrevik.open.KwResultCallback;

import java.util.List;

import request.ChapterListRequest;

/**
 * Radio tab: the music radios and the audiobook albums of the radio zone, and the chapters of an
 * album the user starts playing.
 */
public class RadioTabPresenter extends BasePresenter<RadioTabView> {

    /**
     * Both counts size a single first page: the loads always ask for page 0.
     */
    private static final int RADIO_COUNT = 8;
    private static final int ALBUM_COUNT = 8;

    private ApiCall chapterCall;

    /**
     * The music radio tab shows its loading state, then the radios or its error state.
     */
    public void loadRadios() {
        if (view != null) {
            view.refreshMusicRadio();
        }
        track(KwOpenSdk.getMusicApi().fetchRadioList(0, RADIO_COUNT, new KwResultCallback<List<RadioInfo>>() {
            @Override
            public void onResult(ApiResult<List<RadioInfo>> result) {
                if (view == null) {
                    return;
                }
                // A null or failed result becomes a code from errorCode, and a successful but null
                // or empty list becomes ERROR_EMPTY. The tab's error state then picks network,
                // empty or server from that code.
                if (result == null || !result.isOk()) {
                    view.scrollRadioTo(errorCode(result));
                } else if (result.getData() == null || result.getData().isEmpty()) {
                    view.scrollRadioTo(ERROR_EMPTY);
                } else {
                    view.setRadios(result.getData());
                }
            }
        }));
    }

    /**
     * The audiobook tab shows its loading state, then the albums or its error state.
     */
    public void loadAlbums() {
        if (view != null) {
            view.pauseAlbumTab();
        }
        track(KwOpenSdk.getMusicApi().fetchAlbumsPage(0, ALBUM_COUNT, new KwResultCallback<List<AlbumInfo>>() {
            @Override
            public void onResult(ApiResult<List<AlbumInfo>> result) {
                if (view == null) {
                    return;
                }
                if (result == null || !result.isOk()) {
                    view.scrollAlbumTo(errorCode(result));
                } else if (result.getData() == null || result.getData().isEmpty()) {
                    view.scrollAlbumTo(ERROR_EMPTY);
                } else {
                    view.setAlbums(result.getData());
                }
            }
        }));
    }

    /**
     * Only the newest request's chapters reach the page.
     */
    public void loadChapters(final BookBean book, int page, int pageSize) {
        // Clearing the earlier call's callback stops a slower, older response from replacing the
        // chapters of the book picked last.
        if (chapterCall != null) {
            chapterCall.clearCallback();
        }
        ChapterListRequest request = new ChapterListRequest();
        // book must be non-null; its id, the page and the page size go into one request.
        request.setBookId(book.mBookId);
        request.setPage(page);
        request.setPageSize(pageSize);
        chapterCall = BookApi.fetchChapters(request, new Callback<ChapterListInfo>() {
            @Override
            public void onResult(ErrorInfo errorInfo, ChapterListInfo chapterListInfo) {
                // Cleared first, so a later load or release does not touch a call that has already
                // answered.
                chapterCall = null;
                if (view == null) {
                    return;
                }
                // The chapters count as loaded only when isBookOk accepts the error info and the
                // list is present. Otherwise bookErrorCode turns the error info into the failure
                // code.
                if (isBookOk(errorInfo) && chapterListInfo != null) {
                    view.onChapterLoaded(book, chapterListInfo);
                } else {
                    view.onChapterLoadFailed(bookErrorCode(errorInfo));
                }
            }
        });
    }

    @Override
    public void release() {
        super.release();
        // After the base release, a chapter request still in flight loses its callback, so its
        // answer never reaches the view.
        if (chapterCall != null) {
            chapterCall.clearCallback();
            chapterCall = null;
        }
    }
}

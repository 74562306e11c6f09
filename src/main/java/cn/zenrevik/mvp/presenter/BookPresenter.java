/*
 * Pages through audiobooks of one category and starts playback of a book from the first page of
 * its chapters. Both run through BookApi callbacks that report to the BookRankListener. Neither
 * request is passed to track, so release leaves both running.
 */
package cn.zenrevik.mvp.presenter;

import app.book.BookApi;
import app.book.Callback;
import app.book.ErrorInfo;
import app.callback2.BookRankListener;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.bean.BookBean;
import cn.zenrevik.bean.online.ChapterListInfo;
import cn.zenrevik.kwmusiccar.util.PlayManager;

import request.ChapterListRequest;

/**
 * Books like a given one (same category), and playing a book from its first chapter.
 */
public class BookPresenter extends BasePresenter<BookRankListener> {

    private static final int CHAPTER_PAGE_SIZE = 30;

    public void requestBooks(BookBean book, int page, int pageSize) {
        // A null book asks for category 0. Failures give bookErrorCode's value, an ok answer with
        // no items gives ERROR_EMPTY (3), and otherwise the page's items go to the view.
        BookApi.fetchBooksByCategory(book == null ? 0 : book.categoryId, page, pageSize, new Callback<KwList<BookBean>>() {
            @Override
            public void onResult(ErrorInfo errorInfo, KwList<BookBean> books) {
                if (view == null) {
                    return;
                }
                if (!isBookOk(errorInfo) || books == null) {
                    view.onCountChanged(bookErrorCode(errorInfo));
                } else if (isEmpty(books)) {
                    view.onCountChanged(ERROR_EMPTY);
                } else {
                    view.onBookResults(books.getItems());
                }
            }
        });
    }

    public void playBook(final BookBean book) {
        if (book == null) {
            return;
        }
        ChapterListRequest request = new ChapterListRequest();
        request.setBookId(book.mBookId);
        request.setPage(0);
        request.setPageSize(CHAPTER_PAGE_SIZE);
        // Playback does not depend on the view: a successful answer starts the book at chapter
        // index 0 of at most 30 chapters, even after detachView. An ok answer with no chapters
        // still reports bookErrorCode, which is 1 while online.
        BookApi.fetchChapters(request, new Callback<ChapterListInfo>() {
            @Override
            public void onResult(ErrorInfo errorInfo, ChapterListInfo info) {
                if (isBookOk(errorInfo) && info != null && info.getChapterBeans() != null
                        && !info.getChapterBeans().isEmpty()) {
                    PlayManager.getInstance().playBook(book, info.getChapterBeans(), 0);
                } else if (view != null) {
                    view.onCountChanged(bookErrorCode(errorInfo));
                }
            }
        });
    }
}

/*
 * Chapters come either from the device, for the download page, or a page at a time from the book
 * API. checkChapters then asks for the charge state of the shown chapters and hands the page and a
 * chapter list back together; the page's ChapterListInfo passes through unchanged so the view can
 * pair the result with it.
 */
package cn.zenrevik.mvp.presenter;

import app.book.BookApi;
import app.book.Callback;
import app.book.ErrorInfo;
import app.callback2.ChapterListener;

import cn.zenrevik.bean.BookBean;
import cn.zenrevik.bean.ChapterBean;
import cn.zenrevik.bean.online.ChapterListInfo;
import cn.zenrevik.changtingkit.mgr.download.DownloadManager;

import java.util.List;

import request.ChapterListRequest;
import request.NearChargeInfoRequest;

/**
 * Audiobook chapter list: a page of chapters, then their charge state for the page's chapters
 * (what a guest or non-VIP may play).
 */
public class TingShuChapterPresenter extends BasePresenter<ChapterListener> {

    public void requestChapters(BookBean book, int page, int pageSize, boolean isDownload) {
        if (isDownload) {
            // The download page lists the chapters that are on the device.
            List<ChapterBean> local = DownloadManager.getInstance().getDownloadedChapters(book.mBookId);
            // The local list is wrapped as one page whose total is its size; page and pageSize
            // play no part here.
            ChapterListInfo info = new ChapterListInfo();
            info.setChapterBeans(local);
            info.setTotal(local.size());
            if (view != null) {
                if (local.isEmpty()) {
                    view.onCountChanged(ERROR_EMPTY);
                } else {
                    view.onChapterListLoaded(info);
                }
            }
            return;
        }
        ChapterListRequest request = new ChapterListRequest();
        request.setBookId(book.mBookId);
        request.setPage(page);
        request.setPageSize(pageSize);
        BookApi.fetchChapters(request, new Callback<ChapterListInfo>() {
            @Override
            public void onResult(ErrorInfo errorInfo, ChapterListInfo info) {
                if (view == null) {
                    return;
                }
                // A failed call or null info is an error; info without chapters is an empty state.
                if (!isBookOk(errorInfo) || info == null) {
                    view.onCountChanged(bookErrorCode(errorInfo));
                } else if (info.getChapterBeans() == null || info.getChapterBeans().isEmpty()) {
                    view.onCountChanged(ERROR_EMPTY);
                } else {
                    view.onChapterListLoaded(info);
                }
            }
        });
    }

    /**
     * The chapters come back with their charge state; when that fails they come back as they were.
     */
    public void checkChapters(BookBean book, final ChapterListInfo chapterListInfo) {
        final List<ChapterBean> chapters = chapterListInfo.getChapterBeans();
        NearChargeInfoRequest request = new NearChargeInfoRequest();
        request.setBookId(book.mBookId);
        // The request covers a run that starts at the first chapter's rid and spans the page's
        // size; for example, 20 chapters from rid 501 ask for 20 from 501. With no chapters, both
        // values are 0.
        request.setChapterId(chapters == null || chapters.isEmpty() ? 0 : chapters.get(0).mRid);
        request.setCount(chapters == null ? 0 : chapters.size());
        BookApi.fetchChapterDetail(request, new Callback<ChapterListInfo>() {
            @Override
            public void onResult(ErrorInfo errorInfo, ChapterListInfo charged) {
                if (view == null) {
                    return;
                }
                // An answer with no chapters counts as a failure too, not only an error.
                if (isBookOk(errorInfo) && charged != null && charged.getChapterBeans() != null
                        && !charged.getChapterBeans().isEmpty()) {
                    view.onChaptersLoaded(chapterListInfo, charged.getChapterBeans());
                } else {
                    view.onChaptersLoaded(chapterListInfo, chapters);
                }
            }
        });
    }
}

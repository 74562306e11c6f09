/*
 * Requests the ranking tags and reports them, an empty state, or an error code built from the book
 * API's ErrorInfo.
 */
package cn.zenrevik.mvp.presenter;

import app.book.BookApi;
import app.book.Callback;
import app.book.ErrorInfo;
import app.callback2.TagListener;

import cn.zenrevik.bean.TSTagInfo;

import java.util.List;

/**
 * Audiobook ranking page: the ranking tags.
 */
public class TSRankPresenter extends BasePresenter<TagListener> {

    public void requestData() {
        BookApi.fetchTags(new Callback<List<TSTagInfo>>() {
            @Override
            public void onResult(ErrorInfo errorInfo, List<TSTagInfo> tags) {
                if (view == null) {
                    return;
                }
                // A failed call and a null list are both errors; only a non-null empty list is
                // reported as empty.
                if (!isBookOk(errorInfo) || tags == null) {
                    view.onCountChanged(bookErrorCode(errorInfo));
                } else if (tags.isEmpty()) {
                    view.onCountChanged(ERROR_EMPTY);
                } else {
                    view.onTagsLoaded(tags);
                }
            }
        });
    }
}

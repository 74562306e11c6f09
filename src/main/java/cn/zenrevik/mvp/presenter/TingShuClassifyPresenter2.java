/*
 * Requests all audiobook categories at once and reports them wrapped as a KwList, an empty state,
 * or an error code.
 */
package cn.zenrevik.mvp.presenter;

import app.book.BookApi;
import app.book.Callback;
import app.book.ErrorInfo;
import app.callback2.ClassifyListListener;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.bean.ClassifyBean;

import java.util.List;

/**
 * Audiobook category page: the categories.
 */
public class TingShuClassifyPresenter2 extends BasePresenter<ClassifyListListener> {

    public void requestData() {
        BookApi.fetchClassifies(new Callback<List<ClassifyBean>>() {
            @Override
            public void onResult(ErrorInfo errorInfo, List<ClassifyBean> classifies) {
                if (view == null) {
                    return;
                }
                // A failed call and a null list both report the book API's error code.
                if (!isBookOk(errorInfo) || classifies == null) {
                    view.onCountChanged(bookErrorCode(errorInfo));
                } else if (classifies.isEmpty()) {
                    view.onCountChanged(ERROR_EMPTY);
                } else {
                    // The plain list is wrapped in a KwList to match the list form the view takes.
                    view.onListLoaded(new KwList<>(classifies));
                }
            }
        });
    }
}

/*
 * Fetches one page of a category's items and reduces them to the song lists among them. A counter
 * stamps each request so that only the newest request's answer reaches the view, and none arrives
 * after release.
 */
package cn.zenrevik.mvp.presenter;

import app.callback2.SongListListListener;
import app.online.OnlineRootInfo;

import cn.zenrevik.base.bean.online.BaseOnlineSection;
import cn.zenrevik.base.bean.quku.BaseQukuItem;
import cn.zenrevik.base.bean.quku.CategoryListInfo;
import cn.zenrevik.base.bean.quku.SongListInfo;
import cn.zenrevik.mod.quku.QukuRequestState;
import cn.zenrevik.open.QukuApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Song-sheet page: the song lists of one category, a page at a time, from the quku library.
 */
public class SongSheetPresenter extends BasePresenter<SongListListListener> {

    /**
     * Stamp of the newest request; each load and each release moves it on.
     */
    private int requestId;

    public void loadSongLists(CategoryListInfo categoryInfo, int page, int pageSize) {
        // Example: page 1 is loaded with id 1, then page 2 with id 2; when page 1's answer
        // arrives, 1 != 2 and it is dropped.
        final int id = ++requestId;
        QukuApi.fetchItemList(categoryInfo, page, pageSize, new QukuApi.Callback() {
            @Override
            public void onResult(QukuRequestState state, String message, OnlineRootInfo rootInfo) {
                if (view == null || id != requestId) {
                    return;
                }
                // An unavailable network is told apart from every other failure, which counts as a
                // server error.
                if (state == QukuRequestState.NET_UNAVAILABLE) {
                    view.onCountChanged(ERROR_NETWORK);
                } else if (state != QukuRequestState.SUCCESS || rootInfo == null) {
                    view.onCountChanged(ERROR_SERVER);
                } else {
                    List<SongListInfo> songLists = new ArrayList<>();
                    // All sections are flattened, keeping only SongListInfo items; other item
                    // kinds are skipped.
                    for (BaseOnlineSection section : rootInfo.getSections()) {
                        for (BaseQukuItem item : section.getItems()) {
                            if (item instanceof SongListInfo) {
                                songLists.add((SongListInfo) item);
                            }
                        }
                    }
                    if (songLists.isEmpty()) {
                        view.onCountChanged(ERROR_EMPTY);
                    } else {
                        view.onSongListsLoaded(songLists);
                    }
                }
            }
        });
    }

    @Override
    public void release() {
        super.release();
        // Moving the stamp on makes every answer still pending look stale, so none reaches the
        // page after release.
        requestId++;
    }
}

/*
 * Runs a video search for one page and turns the callback's code into one of three view outcomes:
 * an error kind, an empty state, or the loaded list.
 */
package cn.zenrevik.mvp.presenter;

import app.callback2.VideoListListener;

import cn.zenrevik.base.bean.video.VideoList;
import cn.zenrevik.open.OpenCallback;
import cn.zenrevik.open.OpenVideoApi;

/**
 * MV tab of the search result: a page of videos for the keyword.
 */
public class SearchMvPresenter extends BasePresenter<VideoListListener> {

    public void search(int searchType, String keyword, int page, int pageSize) {
        track(OpenVideoApi.searchVideos(keyword, page, pageSize, new OpenCallback<VideoList>() {
            @Override
            public void onResult(int code, String msg, VideoList videos) {
                // A null view means no page is attached, so a late answer is dropped.
                if (view == null) {
                    return;
                }
                // Code 2000 is reported as a network error; any other non-zero code is reported as
                // a server error.
                if (code != 0) {
                    view.onCountChanged(code == 2000 ? ERROR_NETWORK : ERROR_SERVER);
                } else if (isEmpty(videos)) {
                    view.onCountChanged(ERROR_EMPTY);
                } else {
                    view.onListLoaded(videos);
                }
            }
        }));
    }
}

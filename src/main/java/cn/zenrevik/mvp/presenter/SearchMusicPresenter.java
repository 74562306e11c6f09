/*
 * Serves the music tab's three requests: a page of songs, the direct hits for the keyword, and the
 * search banner. None depends on another's result, and all report to the SearchMusicListener.
 */
package cn.zenrevik.mvp.presenter;

import app.ad.AdApi;
import app.callback2.SearchMusicListener;
import app.model2.RecordInfo;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.quku.SearchDirectInfo;
import cn.zenrevik.commercialization.AdType;
import cn.zenrevik.open.KwOpenSdk;
import cn.zenrevik.open.KwResultCallback;

import java.util.Collections;
import java.util.List;

/**
 * Music tab of the search result: a page of songs, the direct hits above them and the banner.
 */
public class SearchMusicPresenter extends BasePresenter<SearchMusicListener> {

    public void loadMusic(int searchType, String keyword, int page, int pageSize) {
        // Failures map through errorCode and an ok answer without items gives ERROR_EMPTY (3);
        // otherwise the whole KwList goes to the view.
        track(KwOpenSdk.getMusicApi().searchAll(keyword, "", "", page, pageSize,
                new KwResultCallback<KwList<Music>>() {
                    @Override
                    public void onResult(ApiResult<KwList<Music>> result) {
                        if (view == null) {
                            return;
                        }
                        if (result == null || !result.isOk()) {
                            view.onCountChanged(errorCode(result));
                        } else if (isEmpty(result.getData())) {
                            view.onCountChanged(ERROR_EMPTY);
                        } else {
                            view.onListLoaded(result.getData());
                        }
                    }
                }));
    }

    public void loadDirect(String keyword) {
        track(KwOpenSdk.getMusicApi().fetchSearchSuggestions(keyword, new KwResultCallback<List<SearchDirectInfo>>() {
            @Override
            public void onResult(ApiResult<List<SearchDirectInfo>> result) {
                // Direct hits reach the view only when at least one exists; any failure leaves the
                // view untouched.
                if (view != null && result != null && result.isOk() && result.getData() != null
                        && !result.getData().isEmpty()) {
                    view.onDirectResults(result.getData());
                }
            }
        }));
    }

    public void loadBanners() {
        // This request is not tracked, so release does not cancel it. Unlike the other requests
        // here, the attached view is always told: it gets a single-element list on success, or
        // null on failure or missing data.
        AdApi.requestSearchAd(AdType.SEARCH_MUSIC_AD.getPosition(), new KwResultCallback<RecordInfo>() {
            @Override
            public void onResult(ApiResult<RecordInfo> result) {
                if (view == null) {
                    return;
                }
                boolean ok = result != null && result.isOk() && result.getData() != null;
                view.onBannerLoaded(ok ? Collections.singletonList(result.getData()) : null);
            }
        });
    }
}

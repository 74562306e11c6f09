/*
 * Runs the album search for one page, and the focus picture ad request for a given ad type,
 * reporting each to the AlbumPageListener.
 */
package cn.zenrevik.mvp.presenter;

import app.ad.AdApi;
import app.callback2.AlbumPageListener;
import app.model2.RecordInfo;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.commercialization.AdType;
import cn.zenrevik.open.KwOpenSdk;
import cn.zenrevik.open.KwResultCallback;

import java.util.List;

/**
 * Album tab of the search result: a page of albums and the banner above them.
 */
public class SearchAlbumPresenter extends BasePresenter<AlbumPageListener> {

    public void loadAlbums(int listType, String keyword, int page, int pageSize) {
        // Failures map through errorCode and an ok answer without items gives ERROR_EMPTY (3);
        // otherwise the whole KwList, with its paging data, goes to the view.
        track(KwOpenSdk.getMusicApi().searchAlbums(keyword, page, pageSize, new KwResultCallback<KwList<AlbumInfo>>() {
            @Override
            public void onResult(ApiResult<KwList<AlbumInfo>> result) {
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

    public void loadAds(final AdType adType) {
        // This request is not tracked, so release does not cancel it. A failed or empty answer is
        // silent, while a non-empty one calls onAdsLoaded and then onAdSelected with the same ad
        // type.
        AdApi.requestFocusPicAd(adType.getPosition(), new KwResultCallback<List<RecordInfo>>() {
            @Override
            public void onResult(ApiResult<List<RecordInfo>> result) {
                if (view == null) {
                    return;
                }
                if (result != null && result.isOk() && result.getData() != null && !result.getData().isEmpty()) {
                    view.onAdsLoaded(result.getData(), adType);
                    view.onAdSelected(adType);
                }
            }
        });
    }
}

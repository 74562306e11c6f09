/*
 * Requests an album's details, its pay info, its collect status and collect changes from
 * KwOpenSdk's music API, and passes each answer to the view. Each request handle goes through
 * track, which comes from BasePresenter. An answer counts as success only when it is non-null,
 * isOk and carries data, and failures give the view the code errorCode derives. Callbacks that run
 * while view is null return without effect.
 */
package cn.zenrevik.mvp.presenter;

import app.callback2.AlbumListener;
import app.pay.model.AlbumPayInfo;
import app.pay.model.CollectStatus;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.open.KwOpenSdk;
import cn.zenrevik.open.KwResultCallback;
import cn.zenrevik.open.base.CollectStatusType;

/**
 * Album page: the album's details, its pay state and whether the user collected it.
 */
public class AlbumPresenter extends BasePresenter<AlbumListener> {

    public void loadAlbumInfo(AlbumInfo albumInfo) {
        if (view != null) {
            // The page is told to refresh before the request starts.
            view.onRefreshed();
        }
        track(KwOpenSdk.getMusicApi().fetchAlbumInfo(albumInfo.getId(), new KwResultCallback<AlbumInfo>() {
            @Override
            public void onResult(ApiResult<AlbumInfo> result) {
                if (view == null) {
                    return;
                }
                if (result != null && result.isOk() && result.getData() != null) {
                    view.onAlbumDetailLoaded(result.getData());
                } else {
                    // Failure, including a null result, hands over errorCode(result).
                    view.onCountLoaded(errorCode(result));
                }
            }
        }));
    }

    /**
     * A paid album reports its pay info; a free one, or a failed request, lets the page hide the
     * pay bar.
     */
    public void loadPayInfo(AlbumInfo albumInfo) {
        track(KwOpenSdk.getMusicApi().fetchAlbumDetail(albumInfo, new KwResultCallback<AlbumPayInfo>() {
            @Override
            public void onResult(ApiResult<AlbumPayInfo> result) {
                if (view == null) {
                    return;
                }
                if (result != null && result.isOk() && result.getData() != null) {
                    // The pay info is passed on with null as the second argument.
                    view.onAlbumsLoaded(result.getData(), null);
                } else {
                    // A failed or empty answer passes errorCode(result) to onPositionChanged.
                    view.onPositionChanged(errorCode(result));
                }
            }
        }));
    }

    public void loadCollectStatus(AlbumInfo albumInfo) {
        // When the user is not logged in, nothing is requested and the view is not told.
        if (!UserInfoNative.isLogin()) {
            return;
        }
        track(KwOpenSdk.getMusicApi().fetchCollectStatus(CollectStatusType.Album, albumInfo.getId(),
                new KwResultCallback<CollectStatus>() {
                    @Override
                    public void onResult(ApiResult<CollectStatus> result) {
                        // Only a successful answer with data reaches the view; a failure is
                        // silent.
                        if (view != null && result != null && result.isOk() && result.getData() != null) {
                            view.onError(result.getData());
                        }
                    }
                }));
    }

    /**
     * oldStatus 1 (not collected) collects the album, 2 (collected) removes it.
     */
    public void changeCollect(AlbumInfo albumInfo, final int oldStatus) {
        // The album id is sent as text together with oldStatus, which picks the change to make.
        track(KwOpenSdk.getMusicApi().checkStatus(String.valueOf(albumInfo.getId()), oldStatus,
                new KwResultCallback<Boolean>() {
                    @Override
                    public void onResult(ApiResult<Boolean> result) {
                        if (view == null) {
                            return;
                        }
                        // Success needs data exactly Boolean.TRUE, so null data counts as a
                        // failure.
                        boolean success = result != null && result.isOk() && Boolean.TRUE.equals(result.getData());
                        // Status 2 reports through onSubscribeChanged; any other value, including
                        // 1, reports through onCollectChanged.
                        if (oldStatus == 2) {
                            view.onSubscribeChanged(success);
                        } else {
                            view.onCollectChanged(success);
                        }
                    }
                }));
    }
}

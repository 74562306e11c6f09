/*
 * Fetches an artist's details and the user's follow state for that artist, and sends follow or
 * unfollow requests, passing each outcome to the attached ArtistListener. Each request goes
 * through track, so release in BasePresenter cancels any that are still running. Each callback
 * checks the view first, so answers that arrive after detachView are dropped. The methods share no
 * state beyond the view and the tracked requests.
 */
package cn.zenrevik.mvp.presenter;

import app.callback2.ArtistListener;
import app.pay.model.CollectStatus;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.quku.ArtistInfo;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.open.KwOpenSdk;
import cn.zenrevik.open.KwResultCallback;
import cn.zenrevik.open.base.CollectStatusType;

/**
 * Artist page: the artist's details and whether the user follows the artist.
 */
public class ArtistPresenter extends BasePresenter<ArtistListener> {

    public void attachListener(ArtistListener listener) {
        attachView(listener);
    }

    public void setArtistId(long artistId) {
        // The id is not stored; it only picks the artist to fetch. A failed answer, or an ok one
        // without data, goes to onCountChanged with errorCode's value: offline gives 2, code 3006
        // gives 6, and other codes give 1.
        track(KwOpenSdk.getMusicApi().fetchArtistById(artistId, new KwResultCallback<ArtistInfo>() {
            @Override
            public void onResult(ApiResult<ArtistInfo> result) {
                if (view == null) {
                    return;
                }
                if (result != null && result.isOk() && result.getData() != null) {
                    view.onArtistLoaded(result.getData());
                } else {
                    view.onCountChanged(errorCode(result));
                }
            }
        }));
    }

    /**
     * Loads whether the user follows the artist; a guest follows no one.
     */
    public void setArtistInfo(ArtistInfo artistInfo) {
        if (artistInfo == null || !UserInfoNative.isLoggedIn()) {
            return;
        }
        track(KwOpenSdk.getMusicApi().fetchCollectStatus(CollectStatusType.Artist, artistInfo.getId(),
                new KwResultCallback<CollectStatus>() {
                    @Override
                    public void onResult(ApiResult<CollectStatus> result) {
                        // Only an ok answer with data reaches the view, through onError; on any
                        // failure the view is not called at all.
                        if (view != null && result != null && result.isOk() && result.getData() != null) {
                            view.onError(result.getData());
                        }
                    }
                }));
    }

    /**
     * collectType 1 follows the artist, 2 unfollows.
     */
    public void toggleCollect(ArtistInfo artistInfo, final int collectType) {
        track(KwOpenSdk.getMusicApi().isArtistCollected(artistInfo, collectType, new KwResultCallback<Boolean>() {
            @Override
            public void onResult(ApiResult<Boolean> result) {
                if (view == null) {
                    return;
                }
                // Success needs an ok answer whose data is exactly Boolean.TRUE, so a null or
                // false value counts as failure. collectType 2 reports through
                // onLoadingStateChanged, and any other value reports through onFollowChanged.
                boolean success = result != null && result.isOk() && Boolean.TRUE.equals(result.getData());
                if (collectType == 2) {
                    view.onLoadingStateChanged(success);
                } else {
                    view.onFollowChanged(success);
                }
            }
        }));
    }
}

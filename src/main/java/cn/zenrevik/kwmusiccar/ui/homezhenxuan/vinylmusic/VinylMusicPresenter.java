/*
 * Loads a vinyl album's detail on a network thread and reports either the detail or a status code
 * to the view. It also queries and toggles whether the album is collected. setAlbumInfo must be
 * called first: without an album, requestAlbumDetail shows the empty status and both collect calls
 * do nothing. Each detail request clears the previous callback holder before replacing it, and
 * release clears the current one. The collected flag is shared by the query and toggle callbacks,
 * so a failed toggle reports the last known state.
 */
package cn.zenrevik.kwmusiccar.ui.homezhenxuan.vinylmusic;

import android.os.Handler;
import android.os.Looper;

import cn.zenrevik.base.bean.vinylquku.VinylAlbumDetailInfo;
import cn.zenrevik.base.bean.vinylquku.VinylAlbumInfo;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.base.util.NativeRequestBuilder;
import cn.zenrevik.mod.Vinyl.VinylCollectManager;
import cn.zenrevik.mod.quku.QukuRequestState;
import cn.zenrevik.mvp.presenter.BasePresenter;
import cn.zenrevik.open.CallbackHolder;
import cn.zenrevik.open.ResultCallback;
import cn.zenrevik.unkeep.vinyl.runnable.VinylRunnable;

/**
 * Vinyl album page: the album's tracks and description, and whether the user collected it. Vinyl
 * content needs a login; a guest gets the login state back.
 */
public class VinylMusicPresenter extends BasePresenter<VinylMusicView> {

    /**
     * The parser key of the vinyl album detail answer.
     */
    public static final VinylRunnable.ParseOptions ALBUM_DETAIL = new VinylRunnable.ParseOptions() {
    };

    /**
     * The state value from queryCollectState that means collected; any other value counts as not
     * collected.
     */
    private static final int COLLECTED = 3;
    /**
     * Toggle result codes: 5 means added and 6 means removed. Any other code leaves collected as
     * it was.
     */
    private static final int COLLECT_ADDED = 5;
    private static final int COLLECT_REMOVED = 6;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CallbackHolder<ResultCallback<VinylAlbumDetailInfo>> detailHolder;
    private VinylAlbumInfo albumInfo;
    private boolean collected;

    public void setAlbumInfo(VinylAlbumInfo albumInfo) {
        this.albumInfo = albumInfo;
    }

    public void requestAlbumDetail() {
        if (albumInfo == null) {
            if (view != null) {
                view.showStatus(ERROR_EMPTY);
            }
            return;
        }
        if (view != null) {
            view.onPauseView();
        }
        // Cleared before the field is overwritten, because once it is replaced release can no
        // longer reach it.
        if (detailHolder != null) {
            detailHolder.clear();
        }
        detailHolder = new CallbackHolder<ResultCallback<VinylAlbumDetailInfo>>(
                new ResultCallback<VinylAlbumDetailInfo>() {
                    @Override
                    public void onRequestResult(QukuRequestState state, String message, VinylAlbumDetailInfo data) {
                        if (view == null) {
                            return;
                        }
                        // SUCCESS with data shows the detail; SUCCESS with null data counts as
                        // empty. NOT_LOGIN maps to the logout status, and every state not named
                        // here counts as a server error.
                        if (state == QukuRequestState.SUCCESS && data != null) {
                            view.showAlbumDetail(data);
                        } else if (state == QukuRequestState.SUCCESS) {
                            view.showStatus(ERROR_EMPTY);
                        } else if (state == QukuRequestState.NET_UNAVAILABLE) {
                            view.showStatus(ERROR_NETWORK);
                        } else if (state == QukuRequestState.NOT_LOGIN) {
                            view.showStatus(ERROR_LOGOUT);
                        } else {
                            view.showStatus(ERROR_SERVER);
                        }
                    }
                });
        // The detail URL is built from the numeric album id, while the collect calls use getId.
        VinylRunnable<VinylAlbumDetailInfo> runnable = new VinylRunnable<>(handler,
                NativeRequestBuilder.getVinylAlbumDetailUrl(albumInfo.getAlbumId()), detailHolder, ALBUM_DETAIL);
        runnable.setCacheEnabled(true);
        track(runnable);
        // The runnable goes through track before it is queued on the NET pool.
        KwThreadPool.runJob(KwThreadPool.JobType.NET, runnable);
    }

    public void requestCollectState() {
        if (albumInfo == null) {
            return;
        }
        VinylCollectManager.getInstance().queryCollectState(albumInfo.getId(), state -> {
            // For example, state 3 sets collected to true, and any other state sets it to false.
            collected = state == COLLECTED;
            if (view != null) {
                view.updateCollectState(collected);
            }
        });
    }

    /**
     * The page re-enables its collect button with the state after the change, or the old one when
     * the change failed.
     */
    public void toggleCollect() {
        if (albumInfo == null) {
            return;
        }
        VinylCollectManager.getInstance().toggleCollection(albumInfo, code -> {
            // On a code that is neither 5 nor 6, collected keeps its value, and that old value is
            // sent back so the page can restore its button.
            if (code == COLLECT_ADDED) {
                collected = true;
            } else if (code == COLLECT_REMOVED) {
                collected = false;
            }
            if (view != null) {
                view.updateCollectState(collected);
            }
        });
    }

    @Override
    public void release() {
        super.release();
        if (detailHolder != null) {
            detailHolder.clear();
        }
    }
}

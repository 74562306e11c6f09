/*
 * Serves two pages that share a BaseListener view, so each callback first checks which listener
 * the view implements and drops the answer otherwise. Song-list pages come from a keyword search
 * or, for a logged-in user, from the user's own lists. The detail page keeps the current
 * SongListInfo in a field, so loadSongList can reload it without an argument, and sends the
 * details and collect-state requests side by side; their answers may arrive in either order.
 */
package cn.zenrevik.mvp.presenter;

import app.callback2.BaseListener;
import app.callback2.KwListListener;
import app.callback2.SongListDetailListener;
import app.pay.model.CollectStatus;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.quku.SongListInfo;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.open.KwOpenSdk;
import cn.zenrevik.open.KwResultCallback;
import cn.zenrevik.open.base.CollectStatusType;
import cn.zenrevik.unkeep.mod.userinfo.UserInfoManager;

/**
 * Song lists: a page of searched or collected lists for SongListFragment, and one list's details
 * and collect state for SongListDetailFragment.
 */
public class SongListPresenter extends BasePresenter<BaseListener> {

    /**
     * The listType value that selects keyword search in loadSongLists.
     */
    private static final int TYPE_SEARCH = -1;

    /**
     * The list the detail page shows; set by setSongListInfo or by loadSongList with a non-null
     * argument, and reused when loadSongList gets null.
     */
    private SongListInfo songListInfo;

    /**
     * listType -1 searches lists by keyword; any other type pages through the lists the user
     * collected, which needs a login.
     */
    public void loadSongLists(int listType, String keyword, int page, int pageSize) {
        // One callback serves both sources, so search and the user's lists report errors, empty
        // pages and data the same way.
        KwResultCallback<KwList<SongListInfo>> callback = new KwResultCallback<KwList<SongListInfo>>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onResult(ApiResult<KwList<SongListInfo>> result) {
                // The view must be a KwListListener to receive a list; the instanceof test also
                // rules out a null view.
                if (!(view instanceof KwListListener)) {
                    return;
                }
                if (result == null || !result.isOk()) {
                    view.onCountChanged(errorCode(result));
                } else if (isEmpty(result.getData())) {
                    view.onCountChanged(ERROR_EMPTY);
                } else {
                    ((KwListListener<SongListInfo>) view).onListLoaded(result.getData());
                }
            }
        };
        if (listType == TYPE_SEARCH) {
            track(KwOpenSdk.getMusicApi().searchSongLists(keyword, page, pageSize, callback));
        } else if (!UserInfoNative.isLoggedIn()) {
            if (view != null) {
                view.onCountChanged(ERROR_LOGOUT);
            }
        } else {
            // The logged-in user's uid picks whose lists are fetched.
            long uid = UserInfoManager.getInstance().getUserInfo().getUid();
            track(KwOpenSdk.getMusicApi().fetchUserSongLists(uid, page, pageSize, callback));
        }
    }

    public void setSongListInfo(SongListInfo songListInfo) {
        this.songListInfo = songListInfo;
    }

    /**
     * Loads the list's details, then, for a logged-in user, whether it is collected.
     */
    public void loadSongList(SongListInfo info) {
        if (info != null) {
            songListInfo = info;
        }
        // With no argument and no earlier list there is nothing to load.
        if (songListInfo == null) {
            return;
        }
        track(KwOpenSdk.getMusicApi().fetchSongListById(songListInfo.getId(), new KwResultCallback<SongListInfo>() {
            @Override
            public void onResult(ApiResult<SongListInfo> result) {
                if (!(view instanceof SongListDetailListener)) {
                    return;
                }
                if (result != null && result.isOk() && result.getData() != null) {
                    ((SongListDetailListener) view).onSongListLoaded(result.getData());
                } else {
                    view.onCountChanged(errorCode(result));
                }
            }
        }));
        // The collect state is asked for only for a logged-in user; a guest gets the details
        // alone.
        if (UserInfoNative.isLoggedIn()) {
            track(KwOpenSdk.getMusicApi().fetchCollectStatus(CollectStatusType.SongList, songListInfo.getId(),
                    new KwResultCallback<CollectStatus>() {
                        @Override
                        public void onResult(ApiResult<CollectStatus> result) {
                            // The collect state is handed to onError; a failed answer is dropped
                            // without telling the page.
                            if (view instanceof SongListDetailListener && result != null && result.isOk()
                                    && result.getData() != null) {
                                ((SongListDetailListener) view).onError(result.getData());
                            }
                        }
                    }));
        }
    }

    /**
     * type 1 collects the list, 2 removes it from the collection.
     */
    public void collectSongList(SongListInfo info, final int type) {
        // The id is sent as a string together with type; success needs an ok answer whose data is
        // exactly TRUE, so null data counts as failure.
        track(KwOpenSdk.getMusicApi().checkStatus(String.valueOf(info.getId()), type, new KwResultCallback<Boolean>() {
            @Override
            public void onResult(ApiResult<Boolean> result) {
                if (!(view instanceof SongListDetailListener)) {
                    return;
                }
                boolean success = result != null && result.isOk() && Boolean.TRUE.equals(result.getData());
                // The outcome goes to onEditableChanged for type 2 and to onRefreshChanged for any
                // other type.
                if (type == 2) {
                    ((SongListDetailListener) view).onEditableChanged(success);
                } else {
                    ((SongListDetailListener) view).onRefreshChanged(success);
                }
            }
        }));
    }
}

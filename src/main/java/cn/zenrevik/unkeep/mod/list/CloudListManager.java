/*
 * Keeps the user's music lists in step with a cloud list service. When the list manager finishes
 * loading, ListObserver either sends a query request, whose answer can make merge2 copy lists from
 * a separate ListSet store into the account, or goes straight to synchronize2. synchronize2 posts
 * a text command built by buildSyncCommand. onFinish hands the compressed answer to
 * processResponse on a worker thread, which splits it into CloudListData blocks and routes each
 * through processList2 to the add, delete, check, update or empty-operation handler. The three
 * HttpSessionRouter fields (non-null while a request is in flight), the syncing flag, waitTime and
 * each list's pending count form the shared state those steps read and change.
 */
package cn.zenrevik.unkeep.mod.list;

import android.text.TextUtils;

import player.callback.AuthListener;
import player.callback.FavoriteListener;
import player.callback.MusicListsListener;

import app.messaging.MessageBus;
import app.messaging.MessageTypes;

import app.model.ListMgrHolder;

import app.cloud.ListSet;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.http.HttpListener;
import cn.zenrevik.base.http.HttpListenerAdapter;
import cn.zenrevik.base.http.HttpResult;
import cn.zenrevik.base.http.HttpSessionRouter;
import cn.zenrevik.base.http.ok.Availability;
import cn.zenrevik.base.log.LogDef;
import cn.zenrevik.base.log.LogReporter;
import cn.zenrevik.base.log.Logger;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.sevicelevel.ServiceLogger;
import cn.zenrevik.base.log.sevicelevel.bean.CloudLog;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.base.util.ActivityUtils;
import cn.zenrevik.base.util.AppInfoUtil;
import cn.zenrevik.base.util.LyricHelper;
import cn.zenrevik.base.util.NativeRequestBuilder;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.mod.list.ICloudMgr;
import cn.zenrevik.unkeep.mod.userinfo.UserInfoManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.zip.InflaterInputStream;

import okhttp3.Call;
import okhttp3.Response;

/**
 * One singleton receives the HTTP callbacks for all three request kinds (query, sync, add-device)
 * and tells them apart by comparing the callback's session with each router's active session; it
 * also receives the periodic timer's onTimer calls.
 */
public class CloudListManager implements ICloudMgr, LyricHelper.LyricDownloadListener, HttpListener {
    private static final String TAG = "CloudMgrImpl";

    /**
     * Created eagerly when the class loads; the private constructor leaves every field at its
     * default until init() is called.
     */
    private static final CloudListManager INSTANCE = new CloudListManager();

    /**
     * Counts sync requests that ended on the failure callback; onFinish resets it to 0 for a sync
     * answer, and the fifth failure in a row reports a cloud failure and starts the count again.
     */
    private int syncFailCount;
    private LyricHelper queryTimer; // 每5分钟触发一次同步
    /**
     * Non-null from synchronize2 until the sync callback has been handled; synchronize2 refuses to
     * start while this or queryHttp is set, and getCloudStatus reads it.
     */
    private HttpSessionRouter syncHttp;
    /**
     * Non-null while the merge query started by ListObserver is in flight; both completion
     * callbacks clear it and then go on to sync.
     */
    private HttpSessionRouter queryHttp;
    /**
     * Set by addDevice and cleared by either completion callback; a new addDevice call cancels the
     * previous request first.
     */
    private HttpSessionRouter addDevHttp;
    private ListObserver listObserver;
    private LogoutObserver logoutObserver;
    private boolean syncing; // true while the sync response is being processed
    private int waitTime; // when server busy, skip waitTime sync attempts

    /**
     * Picked once when the class loads, so changing the new-sync setting later does not change
     * which message type favorite listeners are notified on.
     */
    private MessageTypes notifyEventType = AppInfoUtil.isNewCloudSync() ? MessageTypes.typeO : MessageTypes.typeN;

    private CloudListManager() {

    }

    /**
     * Registers this device with the account after a merge, by building an add-device URL from the
     * user id, token and device id and sending it asynchronously with a 10 s timeout.
     */
    private void addDevice() {
        byte[] switches1 = SwordSwitches.switches1;
        // When this bit of SwordSwitches.switches1 is set and SwordProxy reports the call as
        // supported, the proxy handles the call and the method body is skipped; the same guard
        // opens every method below, and the value-returning ones hand back the proxy's result
        // instead.
        if (switches1 != null && (switches1[1789] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14317).isSupported) {
            return;
        }
        // Only one add-device request is kept: an older one still running is cancelled before
        // addDevHttp is replaced.
        if (null != addDevHttp) {
            Logger.warn(TAG, "addDevOk:null != httpAddDev");
            addDevHttp.cancelAll();
        }

        String addDev = NativeRequestBuilder.buildAddDeviceUrl(UserInfoManager.getInstance().getUserId(),
                UserInfoManager.getInstance().getUserInfo().getToken(), ActivityUtils.getDeviceId());
        addDevHttp = new HttpSessionRouter();
        addDevHttp.setTimeout(10000L);
        addDevHttp.requestAsync(addDev, this);
        // Marks the account as merged under the key "<account>merger" in the "list" section, which
        // ListObserver.onListCleared reads to skip the query on later loads.
        ConfigFacade.setBoolean("list", UserInfoManager.getInstance().getUserInfo().getAccount() + "merger", true, false);
        Logger.debug(TAG, "addDevOk(ok):" + addDev.toString());
    }

    /**
     * Returns the single shared instance; callers must still call init() to subscribe the
     * observers.
     */
    public static CloudListManager getInstance() {
        return INSTANCE;
    }

    /**
     * Appends one command for the default list of the given type and returns true if such a list
     * exists, false when it does not (nothing is appended then).
     */
    private boolean appendListToBuilder(ListType type, StringBuilder sb) {
        boolean bRet = false;
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1792] >> 6 & 1) > 0) {
            SwordProxyResult r = SwordProxy.proxyMoreArgs(new Object[]{type, sb}, this, 14343);
            if (r.isSupported) {
                return (boolean) r.result;
            }
        }
        // The cast relies on the list manager returning MusicListInner objects for default lists;
        // a missing list leaves sb unchanged.
        MusicListInner list = (MusicListInner) ListMgrHolder.getListMgr().getDefaultList(type);
        if (list != null) {
            bRet = true;
            // A pending count above 0 means local changes to send, so an update command is
            // written; the count is then set to 1 to mark "one change in flight", and any edit
            // made while the request runs raises it above 1, which the response handlers read as
            // "changed during sync, keep for next time".
            if (list.getPendingCount() > 0) {
                CloudListCommands.appendUpdateCommand(sb, list);
                // With nothing pending only a check command is sent, letting the server report
                // whether its copy is newer.
                list.setPendingCount(1);
            } else {
                CloudListCommands.appendCheckCommand(sb, list);
            }
        }

        return bRet;
    }

    /**
     * 合并本地列表到用户帐号名下
     */
    private void merge2() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1790] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14322).isSupported) {
            return;
        }
        Logger.debug(TAG, "merge(start)");

        // The ListSet is loaded with key 0L; only the default, favorite and user-created lists
        // found in it are copied.
        ListSet store = new ListSet();
        store.load(0L, false);
        MusicList defaultList = store.getByType(ListType.LIST_DEFAULT);
        if (defaultList != null) {
            Logger.debug(TAG, "merge(mid): defaultList size " + defaultList.size());
            // Empty lists are skipped, so addMusics only ever receives a non-empty sub-list
            // covering the whole source list.
            if (defaultList.size() > 0) {
                ListMgrHolder.getListMgr().addMusics(ListType.LIST_DEFAULT.getTypeName(), defaultList.subList(0, defaultList.size()));
            }
        }

        MusicList favoriteList = store.getByType(ListType.LIST_MY_FAVORITE);
        if (favoriteList != null) {
            Logger.debug(TAG, "merge(mid): favoriteList size " + favoriteList.size());
            if (favoriteList.size() > 0) {
                ListMgrHolder.getListMgr().addMusics(ListType.LIST_MY_FAVORITE.getTypeName(),
                        favoriteList.subList(0, favoriteList.size()));
            }
        }

        Logger.debug(TAG, "merge favoriteList---------------->");

        // A null collection means the store has no user-created lists, and the loop is skipped.
        Collection<MusicList> coll = store.getListsByType(ListType.LIST_USER_CREATE);
        if (coll != null) {
            for (MusicList musicList : coll) {
                // 名称重复的，自动重新命名。
                String name = musicList.getName();
                int nCount = 1;
                // Each candidate is rebuilt from the original name, so suffixes do not stack: with
                // "Rock" and "Rock(1)" taken, the tries are "Rock", "Rock(1)", "Rock(2)", and the
                // list is created as "Rock(2)".
                while (null != ListMgrHolder.getListMgr().getListByName(name)) {
                    name = musicList.getName() + "(" + Integer.toString(nCount) + ")";
                    nCount += 1;
                }

                // The list is created under the free name before songs are added by that same
                // name.
                ListMgrHolder.getListMgr().createList(musicList.getType(), name);
                if (musicList.size() > 0) {
                    ListMgrHolder.getListMgr().addMusics(name, musicList.subList(0, musicList.size()));
                }
                Logger.debug(TAG, "merge(mid):list name " + name + ", list size " + musicList.size());
            }
        }

        // addDevice also sets the merged flag for the account, so a merge happens once per account
        // unless that flag is cleared.
        addDevice();
        Logger.debug(TAG, "merge(ok)");
    }

    /**
     * Reads the key/value answer to the merge query and decides whether to merge local lists into
     * the account.
     */
    private void processQuery2(String response) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1791] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(response, this, 14329).isSupported) {
            return;
        }
        Logger.debug(TAG, "processQuery(start):" + response);
        CloudResponseParser parser = new CloudResponseParser(response);
        String result = parser.getValue("result");
        // A missing or non-"ok" result is treated as "merge needed" rather than as an error that
        // stops the flow.
        if (result == null || !result.equals("ok")) {
            Logger.warn(TAG, "processQuery:" + (result == null ? "" : result));
            merge2();
        } else {
            // Merging is skipped only when result is "ok", "exist" is present and not "no", and
            // "enrolled" is present and not "no"; any other combination calls merge2.
            String exist = parser.getValue("exist");
            if (exist == null || exist.equals("no")) {
                merge2();
            } else {
                String merg = parser.getValue("enrolled");
                if (merg == null || merg.equals("no")) {
                    merge2();
                }
            }
        }

        // The merged flag is set whatever the answer was, so the query is not repeated for this
        // account on the next list load.
        ConfigFacade.setBoolean("list", UserInfoManager.getInstance().getUserInfo().getAccount() + "merger", true, false);
        Logger.debug(TAG, "processQuery(ok):" + response);
    }

    /**
     * Starts the periodic sync timer, replacing any running one; does nothing when AppInfoUtil
     * reports the query timer as disabled.
     */
    private void startQueryTimer() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1789] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14314).isSupported) {
            return;
        }
        if (!AppInfoUtil.isQueryTimerEnabled()) {
            return;
        }

        // Stopping the old timer first keeps a single live timer; onTimer also ignores ticks from
        // any timer other than the current one.
        if (null != queryTimer) {
            queryTimer.stop();
        }

        queryTimer = new LyricHelper(this);
        // 5 * 60 * 1000 = 300000 ms; processResponse divides the server's waittime by this same
        // period to turn it into skipped ticks.
        queryTimer.start(5 * 60 * 1000);
    }

    /**
     * Reports sync progress from two fields: both syncHttp set and syncing true means the answer
     * is being applied, syncHttp alone means the request is on the wire, otherwise idle; query and
     * add-device requests do not affect the result.
     */
    @Override
    public ICloudMgr.CloudStatus getCloudStatus() {
        if (null != syncHttp && syncing)
            return ICloudMgr.CloudStatus.CLOUD_PROCESS_RESPONSE;

        if (null != syncHttp)
            return ICloudMgr.CloudStatus.CLOUD_REQUEST;

        return ICloudMgr.CloudStatus.CLOUD_IDLE;
    }

    /**
     * Returns true in every case; buildSyncCommand calls it but ignores the value.
     */
    public boolean isReady() {
        return true;
    }

    /**
     * Builds the sync request body by appending, in order, commands for the default list, the PC
     * default list when it exists, the favorite list, each user-created list, and a delete command
     * for each list held in LIST_DELETE_CACHE1.
     */
    public String buildSyncCommand() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1793] >> 1 & 1) > 0) {
            SwordProxyResult r = SwordProxy.proxyOneArg(null, this, 14346);
            if (r.isSupported) {
                return (String) r.result;
            }
        }
        isReady();

        StringBuilder sb = new StringBuilder();
        // Calling this marks lists as in flight (pending count 1, add retries counted), so
        // synchronize2 calls it only after all its early-return checks have passed.
        appendListToBuilder(ListType.LIST_DEFAULT, sb);

        // The PC default list is optional, so it is checked for first.
        if (ListMgrHolder.getListMgr().getDefaultList(ListType.LIST_PC_DEFAULT) != null) {
            appendListToBuilder(ListType.LIST_PC_DEFAULT, sb);
        }

        appendListToBuilder(ListType.LIST_MY_FAVORITE, sb);
        // Default and favorite lists also appear in this collection but are skipped by the type
        // check, since they were handled above.
        for (MusicList musicList : ListMgrHolder.getListMgr().getListCollection()) {
            MusicListInner list = (MusicListInner) musicList;
            if (list.getType() != ListType.LIST_USER_CREATE) {
                continue;
            }

            // 还没有云端id的列表最多提交3次添加
            if (list.getCloudId() == 0L) {
                // Lists with no cloud id yet are sent as add commands at most three times; on the
                // fourth and later syncs such a list is skipped entirely, with no add, update or
                // check sent.
                if (list.addRetryCount < 3) {
                    ++list.addRetryCount;
                    CloudListCommands.appendAddCommand(sb, list);
                    list.setPendingCount(1);
                }
                continue;
            }

            // Lists that already have a cloud id follow the same pending rule as the default
            // lists: update and set to 1 when changed, check otherwise.
            if (list.getPendingCount() > 0) {
                CloudListCommands.appendUpdateCommand(sb, list);
                list.setPendingCount(1);
            } else {
                CloudListCommands.appendCheckCommand(sb, list);
            }
        }

        // Lists the user deleted after they reached the server wait in LIST_DELETE_CACHE1; a
        // delete command is sent for each one on every sync.
        Collection<MusicList> deletedList = ListMgrHolder.getListMgr()
                .getListsByType(ListType.LIST_DELETE_CACHE1);
        if (deletedList != null) {
            for (MusicList list : deletedList) {
                CloudListCommands.appendDeleteCommand(sb, (MusicListInner) list);
            }
        }

        // Can be empty when no list produced a command, and synchronize2 then gives up without
        // sending anything.
        String ret = sb.toString();
        return ret;
    }

    /**
     * Creates a local user-created list from server data, unless a local list with the same name
     * already holds the same content hash.
     */
    void insertListFromResponse2(CloudListData data) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1807] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(data, this, 14460).isSupported) {
            return;
        }
        // A null entry or one without a name cannot be stored, so it is dropped.
        if (data == null || TextUtils.isEmpty(data.name)) {
            return;
        }

        Logger.debug(TAG, "insertListFromResponse(start):" + data.name);

        // The lookup uses the raw server name, while the new list is built with the normalized
        // name.
        MusicListInner dbList = (MusicListInner) ListMgrHolder
                .getListMgr().getListByName(data.name);

        // Songs are added to a detached list first so that its content hash can be compared with
        // the local list's before anything is inserted.
        MusicListInner list = new MusicListInner(ListType.LIST_USER_CREATE,
                ListMgrHolder.getListMgr().normalizeName(data.name));
        if (!data.songs.isEmpty()) {
            list.addMusics(data.songs, false);
        }
        // Same name and same hash means the server list is already present locally, and nothing is
        // inserted.
        if (null != dbList && dbList.getContentHash() == list.getContentHash()) {
            return;
        }

        // The new list takes the server's id, version and picUrl as its signature, with pending 0,
        // so the next sync sends only a check for it.
        list.setCloudId(data.pid);
        list.setVersion(data.version);
        list.setPendingCount(0);
        list.setSignature(data.picUrl);

        // insertList2 may store the list under a different name than the server sent; only on a
        // successful insert is the server name reapplied through setListName2.
        if (((ListManagerImpl) ListMgrHolder
                .getListMgr()).insertList2(list)) {
            // 插入的列表名可能和服务器返回的不一样，强制同步到服务器那边。
            if (!data.name.equals(list.getName())) {
                // setListName2 resolves clashes and raises the pending count when the final name
                // differs, so the local name is sent back to the server.
                setListName2(list, data.name);
            }
        }
    }

    /**
     * 告诉同步模块，有个列表需要提交服务器
     */
    public void increasePending(MusicListInner list) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1786] >> 4 & 1) > 0
                && SwordProxy.proxyOneArg(list, this, 14293).isSupported) {
            return;
        }
        // While a sync answer is being applied (syncHttp set and syncing true), calls are ignored;
        // during the request itself the count still grows past 1, which the response handlers take
        // as "edited during sync".
        if (null == syncHttp || !syncing) {
            list.setPendingCount(list.getPendingCount() + 1);
        }
    }

    /**
     * Handles a session that ended through this callback as a failed request, keyed on which
     * router owns the session.
     */
    @Override
    public void onSuccess2(Availability httpSession, HttpResult response) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1824] >> 5 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{httpSession, response}, this, 14598).isSupported) {
            return;
        }
        Logger.info(TAG, "IHttpNotifyFailed(start):" + response.errorDescription);

        // 查询
        if (null != queryHttp && httpSession == queryHttp.getActiveSession()) {
            // A failed query still leads to merging local lists, then clears queryHttp before
            // synchronizeIfNeeded so that synchronize2's in-flight check passes, and starts the
            // timer.
            Logger.debug(TAG, "IHttpNotifyFailed(mid):httpQuery");
            merge2();
            queryHttp = null;
            synchronizeIfNeeded();
            startQueryTimer();
        }

        // 同步
        if (null != syncHttp && httpSession == syncHttp.getActiveSession()) {
            Logger.debug(TAG, "IHttpNotifyFailed(mid):httpSync");

            // Pre-increment: the first four failures in a row only count; the fifth reaches 5 > 4,
            // records and reports a cloud failure, and resets the count to 0.
            if (++syncFailCount > 4) {
                ServiceLogger.recordCloud(CloudLog.LogType.Fail);
                LogReporter.report(LogDef.LogType.CLOUD.name(), null, 1);
                syncFailCount = 0;
            }

            // Lists waiting in LIST_DELETE_CACHE2 are recreated by name in LIST_DELETE_CACHE1 with
            // their cloud id and version, so buildSyncCommand sends their delete on the next sync.
            Collection<MusicList> deletedPendings = ListMgrHolder.getListMgr()
                    .getListsByType(ListType.LIST_DELETE_CACHE2);
            ListMgrHolder.getListMgr().hasListType(ListType.LIST_DELETE_CACHE2);
            if (deletedPendings != null) {
                for (MusicList list : deletedPendings) {
                    // The new LIST_DELETE_CACHE1 entry is fetched back by name to copy the ids
                    // onto it; the cast to MusicListInner is used without a null check here.
                    ListMgrHolder.getListMgr().createList(
                            ListType.LIST_DELETE_CACHE1, list.getName());
                    MusicListInner realList = (MusicListInner) ListMgrHolder
                            .getListMgr().getListByName(list.getName());
                    realList.setCloudId(
                            ((MusicListInner) list).getCloudId());
                    realList.setVersion(
                                    ((MusicListInner) list).getVersion());
                }
            }

            // Favorite listeners registered for notifyEventType are told the sync did not succeed
            // (false).
            MessageBus.getInstance().addUniqueListener(
                    notifyEventType,
                    new MessageBus.TypedSubscriber<FavoriteListener>() {

                        @Override
                        public void call() {
                            byte[] switches1 = SwordSwitches.switches1;
                            if (switches1 != null && (switches1[1757] >> 7 & 1) > 0
                                    && SwordProxy.proxyOneArg(null, this, 14064).isSupported) {
                                return;
                            }
                            ob.onCollectChanged(false);
                        }
                    });

            // Cleared last, so getCloudStatus keeps reporting a request while the delete lists are
            // moved.
            syncHttp = null;
        }

        // 添加设备
        if (null != addDevHttp && httpSession == addDevHttp.getActiveSession()) {
            // An add-device failure is only logged; no retry is scheduled here.
            addDevHttp = null;
            Logger.debug(TAG, "IHttpNotifyFailed(mid):httpAddDev");
        }
    }

    /**
     * Applies the server's answer to an add command: finds the local list by its temporary id and
     * gives it the server id, version and signature; returns false when the answer is a failure or
     * lacks required fields.
     */
    boolean processAdd2(CloudListData data) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1798] >> 7 & 1) > 0) {
            SwordProxyResult r = SwordProxy.proxyOneArg(data, this, 14392);
            if (r.isSupported) {
                return (boolean) r.result;
            }
        }
        Logger.debug(TAG, "processAdd(start):" + data.name);

        // An empty or "FAIL..." result, or any list type other than user-created, is rejected
        // before fields are checked.
        if (TextUtils.isEmpty(data.opResult) || data.opResult.startsWith("FAIL")
                || data.listType != ListType.LIST_USER_CREATE) {
            Logger.warn(TAG, "processAdd(error):\u4e3a\u4ec0\u4e48\u5931\u8d25\uff0c\u5ba2\u6237\u7aef\u8ba4\u4e3a\u7edd\u4e0d\u53ef\u80fd\u5931\u8d25");
            return false;
        }

        // pid, tmpId and version must all be non-zero and the name non-empty; missing any one
        // rejects the entry.
        if (0 == data.pid || 0 == data.tmpId || 0 == data.version
                || TextUtils.isEmpty(data.name)) {
            Logger.warn(TAG, "processAdd(error):\u8fd9\u4e9b\u5fc5\u987b\u6761\u4ef6\uff0c\u5982\u679c\u7f3a\u4e00\u4e2a\uff0c\u8bf4\u660e\u670d\u52a1\u5668\u5904\u7406\u6709\u95ee\u9898\u3002");
            return false;
        }

        // The temporary id is what the add command carried, so it is the only key that links the
        // answer to the local list.
        MusicListInner list = CloudListCommands.findByTmpId(
                ListType.LIST_USER_CREATE, data.tmpId);
        if (null != list) {
            list.setCloudId(data.pid);
            list.setVersion(data.version);
            list.setSignature(data.picUrl);

            // A pending count of 1 means no edits since the add was sent: the count drops to 0 and
            // the server's name is adopted; above 1 the count is kept, so the next sync sends an
            // update.
            if (list.getPendingCount() <= 1) {
                list.setPendingCount(0);
                if (!data.name.equals(list.getName())
                        && list.getType() == ListType.LIST_USER_CREATE) {
                    setListName2(list, data.name);
                }
            } else {
                Logger.debug(TAG, "processAdd(mid):\u540c\u6b65\u8fc7\u7a0b\u4e2d\u505a\u8fc7\u4fee\u6539\u3002\u5ffd\u7565\uff0c\u7b49\u4e0b\u6b21\u540c\u6b65");
            }
        } else {
            // The list was deleted locally while the add was in flight; its entry in
            // LIST_DELETE_CACHE2 receives the new server id and version so a delete can be sent
            // later.
            Logger.debug(TAG, "processAdd:\u670d\u52a1\u7aef\u8fd4\u56de\u7684\u8fc7\u7a0b\u4e2d\u88ab\u7528\u6237\u5220\u9664\u4e86\u3002\u4e0b\u6b21\u63d0\u4ea4\u5220\u9664\u64cd\u4f5c");
            MusicListInner realList = CloudListCommands.findByTmpId(
                    ListType.LIST_DELETE_CACHE2, data.tmpId);
            // Found in neither place, the answer has nothing to apply to, and false is returned.
            if (realList == null) {
                Logger.warn(TAG, "processAdd(error):\u6ca1\u6709\u627e\u5230\u5bf9\u5e94\u7684\u5217\u8868");
                return false;
            } else {
                realList.setCloudId(data.pid);
                realList.setVersion(data.version);
            }
        }

        Logger.debug(TAG, "processAdd(ok)");
        return true;
    }

    /**
     * Forwards to HttpListenerAdapter, like onProgress, onCacheHit, onResponse and
     * onNetworkFailure below.
     */
    @Override
    public void onStart(Availability httpSession) {
        HttpListenerAdapter.onStart(this, httpSession);
    }

    /**
     * Applies the server's answer to a check command: "OK" compares signatures,
     * "OK_MOD"/"OK_SIGDIFF" replace the local copy with the server's, and "OK_DEL" deletes a
     * user-created list.
     */
    boolean processCheck2(CloudListData data) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1805] >> 2 & 1) > 0) {
            SwordProxyResult r = SwordProxy.proxyOneArg(data, this, 14443);
            if (r.isSupported) {
                return (boolean) r.result;
            }
        }
        Logger.debug(TAG, "processCheck(start):" + data.name + "data.listType"
                + data.listType + "data.opResult" + data.opResult);

        // Empty or "FAIL..." results are rejected with false.
        if (TextUtils.isEmpty(data.opResult) || data.opResult.startsWith("FAIL")) {
            Logger.warn(TAG, "processCheck(error):\u4e3a\u4ec0\u4e48\u5931\u8d25\uff0c\u5ba2\u6237\u7aef\u8ba4\u4e3a\u7edd\u4e0d\u53ef\u80fd\u5931\u8d25");
            return false;
        }

        // Plain "OK" returns true for every list type; only a user-created list found by pid whose
        // server signature is non-empty and differs from the local one is refreshed.
        if (data.opResult.equals("OK")) {
            if (data.listType == ListType.LIST_USER_CREATE) {
                MusicListInner list = CloudListCommands.findByPid(
                        ListType.LIST_USER_CREATE, data.pid);
                if (null != list) {
                    String sig = data.picUrl;
                    // Example: local signature "a", server picUrl "b" gives version, pending 0,
                    // id, signature, name and songs all taken from the server; an empty picUrl
                    // leaves the list untouched.
                    if (!TextUtils.isEmpty(sig) && !sig.equals(list.getSignature())) {
                        list.setVersion(data.version);
                        list.setPendingCount(0);
                        list.setCloudId(data.pid);
                        list.setSignature(data.picUrl);
                        if (list.getType() == ListType.LIST_USER_CREATE) {
                            if (!list.getName().equals(data.name))
                                setListName2(list, data.name);
                        }
                        replaceMusic2(data.songs, list);
                    }
                }
            }
            return true;
        }
        MusicListInner list;
        // Default, PC default and favorite lists are looked up by type; user-created ones by cloud
        // id.
        if (data.listType == ListType.LIST_DEFAULT
                || data.listType == ListType.LIST_PC_DEFAULT
                || data.listType == ListType.LIST_MY_FAVORITE) {
            list = (MusicListInner) ListMgrHolder.getListMgr().getDefaultList(
                    data.listType);
            // A server PC default list with no local counterpart is created here, so the server
            // copy can be applied to it.
            if (null == list && data.listType == ListType.LIST_PC_DEFAULT) {
                //如果本地没有pc默认列表，而服务器返回pc默认列表，则创建他
                Logger.debug(TAG, "processCheck(mid):\u5982\u679c\u672c\u5730\u6ca1\u6709pc\u9ed8\u8ba4\u5217\u8868\uff0c\u800c\u670d\u52a1\u5668\u8fd4\u56depc\u9ed8\u8ba4\u5217\u8868\uff0c\u5219\u521b\u5efa\u4ed6");
                list = (MusicListInner) ListMgrHolder.getListMgr().createList(data.listType, data.listType.getTypeName());
            }
            if (null != list) {
                // A pending count above 1 means the user edited the list during the sync; the
                // server copy is not applied and true is returned so the edit is sent next time.
                if (list.getPendingCount() > 1) {
                    Logger.debug(TAG, "processCheck(mid):\u540c\u6b65\u7684\u8fc7\u7a0b\u4e2d\u53c8\u4fee\u6539\u4e86");
                    return true;
                }
            }
        } else if (data.listType == ListType.LIST_USER_CREATE) {
            list = CloudListCommands.findByPid(ListType.LIST_USER_CREATE,
                    data.pid);
            // No local list with this cloud id is taken as deleted during the request, and the
            // entry counts as handled.
            if (null == list) {
                Logger.debug(TAG, "processCheck(mid):\u63d0\u4ea4\u7684\u8fc7\u7a0b\u4e2d\u53ef\u80fd\u88ab\u5220\u9664 " + data.name);
                return true;
            }

            if (list.getPendingCount() > 1) {
                Logger.debug(TAG, "processCheck(mid):\u540c\u6b65\u7684\u8fc7\u7a0b\u4e2d\u53c8\u4fee\u6539\u4e86 " + list.getName());
                return true;
            }
        } else {
            Logger.warn(TAG, "processCheck(error):\u9519\u8bef\u7684\u7c7b\u578b " + data.listType.getTypeName());
            return false;
        }

        // Reached when a default list type has no local list (other than PC default, which was
        // created above).
        if (null == list) {
            return false;
        }

        // Both results overwrite version, pending count, id and signature, adopt the server name
        // for user-created lists, and merge the server's songs into the local order via
        // replaceMusic2.
        if (data.opResult.equals("OK_MOD") || data.opResult.equals("OK_SIGDIFF")) {
            list.setVersion(data.version);
            list.setPendingCount(0);
            list.setCloudId(data.pid);
            list.setSignature(data.picUrl);

            if (list.getType() == ListType.LIST_USER_CREATE) {
                if (!list.getName().equals(data.name))
                    setListName2(list, data.name);
            }

            replaceMusic2(data.songs, list);
        } else if (StringUtils.isEqual(data.opResult, "OK_DEL")) {
            // Deletes are accepted only for user-created lists; default lists return false.
            if (data.listType != ListType.LIST_USER_CREATE) {
                Logger.warn(TAG, "processCheck(error):OK_DEL type error" + data.listType.getTypeName());
                return false;
            }
            ListMgrHolder.getListMgr().deleteList2(data.name);
        }

        // Other results starting with "OK" fall through to here and return true without changing
        // the list.
        Logger.debug(TAG, "processCheck(ok):" + data.name);
        return true;
    }

    /**
     * Left empty, so status errors cause no state change here.
     */
    @Override
    public void onStatusError(Availability videoRequest, int status,
                              HttpResult response) {
    }

    /**
     * Applies the server's answer to a delete command; a non-"OK" answer that is not a failure
     * puts the list back locally from the response.
     */
    boolean processDelete2(CloudListData data) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1812] >> 5 & 1) > 0) {
            SwordProxyResult r = SwordProxy.proxyOneArg(data, this, 14502);
            if (r.isSupported) {
                return (boolean) r.result;
            }
        }
        Logger.debug(TAG, "processDelete(start):" + data.name);

        // A null or "FAIL..." result returns false and the list stays in LIST_DELETE_CACHE1, so
        // its delete is sent again on the next sync.
        if (data.opResult == null || data.opResult.startsWith("FAIL")) {
            Logger.error(TAG, "processDelete(error):" + (data.opResult == null ? "" : data.opResult));
            return false;
        }

        // pid, version and name must be set and the type must be user-created; anything else
        // returns false.
        if (0 == data.pid || 0 == data.version || TextUtils.isEmpty(data.name)
                || data.listType != ListType.LIST_USER_CREATE) {
            Logger.error(TAG, "processDelete(error):\u8fd9\u4e9b\u5fc5\u987b\u6761\u4ef6\uff0c\u5982\u679c\u7f3a\u4e00\u4e2a\uff0c\u8bf4\u660e\u670d\u52a1\u5668\u5904\u7406\u6709\u95ee\u9898");
            return false;
        }

        CloudListCommands.findByPid(ListType.LIST_DELETE_CACHE1, data.pid);

        // 服务器返回失败，重新插入一个列表。
        if (!"OK".equals(data.opResult)) {
            // The server kept the list, so it is rebuilt locally from the returned songs via
            // insertListFromResponse2, which skips the insert when an identical list with that
            // name already exists.
            Logger.error(TAG, "processDelete(error):\u5220\u9664\u6ca1\u6709\u6210\u529f,\u91cd\u65b0\u6784\u5efa\u4e00\u4e2a\u5217\u8868\u63d2\u5165 "
                    + data.opResult);
            insertListFromResponse2(data);
        }

        return true;
    }

    /**
     * Creates both observers; their constructors subscribe to the message bus, and ListObserver
     * may start a query or sync at once if the lists are already loaded.
     */
    @Override
    public void init() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1787] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14299).isSupported) {
            return;
        }
        Logger.debug(TAG, "init(start)");

        listObserver = new ListObserver();
        logoutObserver = new LogoutObserver();

        Logger.debug(TAG, "init(ok)");
    }

    @Override
    public boolean isCancelled() {
        return HttpListenerAdapter.shouldRetry(this);
    }

    /**
     * Handles a server list entry that carries no client command: PC default lists are created or
     * filled, user-created lists are inserted, and default and favorite lists only get their ids
     * updated.
     */
    boolean processEmptyOperation2(CloudListData data) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1814] >> 2 & 1) > 0) {
            SwordProxyResult r = SwordProxy.proxyOneArg(data, this, 14515);
            if (r.isSupported) {
                return (boolean) r.result;
            }
        }
        Logger.debug(TAG, "processEmptyOperation(start):" + data.name);

        // For default and favorite lists the ids are updated first; with a positive pid and
        // version they then reach the type check below and return false, but the ids stay updated.
        if (data.listType == ListType.LIST_DEFAULT || data.listType == ListType.LIST_MY_FAVORITE) {
            Logger.error(TAG, "processEmptyOperation(error):" + data.listType.getTypeName());
            updateListIds(data);
        }

        // pid and version must both be positive; otherwise false is returned without changes.
        if (0 < data.pid && data.version > 0) {
            // A missing local PC default list is created, then given the server ids, and the
            // server songs are appended to it.
            if (data.listType == ListType.LIST_PC_DEFAULT) {
                MusicListInner list = (MusicListInner) ListMgrHolder.getListMgr()
                        .getDefaultList(data.listType);
                if (list == null) {
                    //如果本地没有pc默认列表，而服务器返回pc默认列表，则创建他
                    Logger.debug(TAG, "processEmptyOperation(mid): LIST_PC_DEFAULT nonexistend, insert");
                    list = (MusicListInner) ListMgrHolder.getListMgr().createList(data.listType, data.listType.getTypeName());
                }

                list.setCloudId(data.pid);
                list.setVersion(data.version);

                if (data.songs != null && !data.songs.isEmpty()) {
                    list.addMusics(data.songs, false);
                }

            } else if (data.listType == ListType.LIST_USER_CREATE) {
                // User-created lists go through insertListFromResponse2, which skips lists already
                // present by name and content hash.
                insertListFromResponse2(data);
            } else {
                Logger.error(TAG, "processEmptyOperation(error): error type " + data.listType.getTypeName());
                return false;
            }
        } else {
            Logger.error(TAG, "processEmptyOperation(error): data error");
            return false;
        }
        return true;
    }

    @Override
    public void onProgress(Availability httpSession, long read, long total) {
        HttpListenerAdapter.onUploadProgress(this, httpSession, read, total);
    }

    @Override
    public void onCacheHit(Availability httpSession, HttpResult response) {
        HttpListenerAdapter.onResponse(this, httpSession, response);
    }

    /**
     * Routes one response entry by clientOp: "ADD", "DEL", "CHECK", "UPDATE", or anything else to
     * the empty-operation handler; only the four list types shown are accepted, and a zero pid
     * returns false.
     */
    boolean processList2(CloudListData data) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1815] >> 4 & 1) > 0) {
            SwordProxyResult r = SwordProxy.proxyOneArg(data, this, 14525);
            if (r.isSupported) {
                return (boolean) r.result;
            }
        }
        if (data.listType == ListType.LIST_DEFAULT
                || data.listType == ListType.LIST_PC_DEFAULT
                || data.listType == ListType.LIST_USER_CREATE
                || data.listType == ListType.LIST_MY_FAVORITE) {
            if (0 == data.pid) {
                Logger.warn(
                        TAG,
                        "processList(error):cloudid = " + data.pid + ", name = "
                                + StringUtils.toLogString(data.name));
                return false;
            } else {
                // clientOp is compared with equals, so it must be non-null here; processResponse
                // also reads it with contains before this point.
                if (data.clientOp.equals("ADD")) {
                    return processAdd2(data);
                } else if (data.clientOp.equals("DEL")) {
                    return processDelete2(data);
                } else if (data.clientOp.equals("CHECK")) {
                    return processCheck2(data);
                } else if (data.clientOp.equals("UPDATE")) {
                    return processUpdate2(data);
                } else {
                    return processEmptyOperation2(data);
                }
            }
        }

        // Any other list type is ignored and reported as not processed.
        return false;
    }

    /**
     * Inflates the zlib-compressed sync answer, reads it as UTF-8 lines, parses a header block and
     * then one block per list, and applies the lists if the header's result is "ok"; returns that
     * result.
     */
    boolean processResponse(byte[] respData) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1816] >> 2 & 1) > 0) {
            SwordProxyResult r = SwordProxy.proxyOneArg(respData, this, 14531);
            if (r.isSupported) {
                return (boolean) r.result;
            }
        }
        boolean retVal = false;
        BufferedReader reader;
        InflaterInputStream infStream;
        // Blocks collected before a read error stay in this list; only the header's "ok" decides
        // whether they are applied.
        Collection<CloudListData> listData = new ArrayList<>();
        try {
            // Stream setup errors are logged and return false, so nothing is applied.
            infStream = new InflaterInputStream(
                    new ByteArrayInputStream(respData));
            reader = new BufferedReader(new InputStreamReader(infStream, "utf-8"));
        } catch (Exception e) {
            Logger2.error(TAG, "processResponse \u51fa\u9519\u5566 : " + e.getMessage());
            return retVal;
        }

        // 先读以空行结束的头部键值，之后每段（以空行分隔）是一个列表
        long start = System.currentTimeMillis();
        // status 0 reads the header block; status 1 reads list blocks until an empty block or the
        // end of the stream.
        int status = 0;
        String line;
        CloudListData data;
        // The label lets the inner loop start the next block directly after finishing one; every
        // other path reaches the break below and ends reading.
        readLoop:
        while (true) {
            if (status == 0) {
                List<String> array = new ArrayList<>();
                try {
                    while (true) {
                        line = reader.readLine();
                        Logger.info(TAG, "line: " + line);

                        // TextUtils.isEmpty is true for both a blank line and the null from end of
                        // stream, so either ends the block.
                        if (TextUtils.isEmpty(line)) {
                            break;
                        }
                        array.add(line);

                    }
                } catch (IOException e1) {
                    Logger2.error(TAG, "processResponse \u51fa\u9519\u5566  IOException : " + e1.getMessage());
                } catch (OutOfMemoryError e2) {
                    Logger2.error(TAG, "processResponse \u51fa\u9519\u5566  OutOfMemoryError : " + e2.getMessage());
                } catch (Exception e3) {
                    Logger2.error(TAG, "processResponse \u51fa\u9519\u5566  Exception : " + e3.getMessage());
                }

                // An empty header, from a blank first line or an empty stream, ends reading with
                // retVal false.
                if (!array.isEmpty()) {
                    CloudResponseParser parser = new CloudResponseParser(array);
                    if (parser.containsKey("result")) {
                        retVal = "ok".equals(parser.getValue("result"));
                    }

                    // waittime is given in seconds and converted to timer periods: 900 becomes 900
                    // * 1000 / 300000 = 3 skipped sync attempts, while 120 becomes 0 by integer
                    // division.
                    if (parser.containsKey("waittime")) {
                        try {
                            waitTime = StringUtils.parseInt(parser.getValue("waittime"))
                                    * 1000 / (5 * 60 * 1000);
                        } catch (Exception e) {
                            Logger2.exception(TAG, "processResponse \u51fa\u9519\u5566 1 Exception : ", e);
                        }
                    }

                    //用户失效，需要重新登录
                    if (!"ok".equals(parser.getValue("result"))
                            && "USER_INVALID".equals(parser.getValue("reason"))) {
                        // A non-"ok" result with reason "USER_INVALID" hands MessageBus a
                        // subscriber whose call() logs the user out.
                        Logger.info(TAG, "USER_INVALID cickLogout");

                        MessageBus.getInstance().removeMessageListener(new MessageBus.Subscriber() {
                            @Override
                            public void call() {
                                byte[] switches1 = SwordSwitches.switches1;
                                if (switches1 != null && (switches1[1757] >> 3 & 1) > 0
                                        && SwordProxy.proxyOneArg(null, this, 14060).isSupported) {
                                    return;
                                }
                                UserInfoManager.getInstance().logout();
                            }
                        });
                    }

                    // The header is done; the loop continues in list-block mode.
                    status = 1;
                    continue;
                }
            } else {
                // Each block becomes one CloudListData, filled line by line by addLine.
                data = new CloudListData();
                int lineCount = 0;
                try {
                    while (true) {
                        line = reader.readLine();
                        Logger2.warn("ICloudMgr", "processResponse line " + line);
                        if (TextUtils.isEmpty(line)) {
                            // A blank line after at least one line stores the block and starts the
                            // next; a blank or null line with no lines read ends reading.
                            if (lineCount > 0) {
                                listData.add(data);
                                continue readLoop;
                            }
                            break;
                        }

                        ++lineCount;
                        data.addLine(line);
                    }
                } catch (IOException e1) {
                    Logger2.error(TAG, "processResponse \u51fa\u9519\u5566 2 IOException : " + e1.getMessage());
                } catch (OutOfMemoryError e2) {
                    Logger2.error(TAG, "processResponse \u51fa\u9519\u5566 2 OutOfMemoryError : " + e2.getMessage());
                } catch (Exception e3) {
                    Logger2.error(TAG, "processResponse \u51fa\u9519\u5566 2 Exception : " + e3.getMessage());
                }
            }
            // Reached after the header when it was empty, after an empty list block, or after a
            // read error.
            break;
        }

        try {
            reader.close();
        } catch (IOException e) {
            Logger2.error(TAG, "processResponse \u51fa\u9519\u5566 3 IOException : " + e.getMessage());
        }

        long t = System.currentTimeMillis() - start;
        Logger.debug(TAG, "parse music time " + t);
        // Lists are changed only when the header said "ok"; syncing is true meanwhile, so
        // getCloudStatus reports processing and increasePending ignores calls.
        if (retVal) {
            syncing = true;
            long start2 = System.currentTimeMillis();

            /**
             * 优化列表删除流程，先处理删除的列表，再处理其余
             */
            for (CloudListData aListData : listData) {
                // Pass one handles deletes, found by "DEL" in either the server result or the
                // client command; opResult and clientOp are read without null checks.
                if (aListData.opResult.contains("DEL") || aListData.clientOp.contains("DEL")) {
                    processList2(aListData);
                }
            }

            // Pass two handles the remaining entries that answer a client command.
            for (CloudListData aListData : listData) {
                if (!aListData.opResult.contains("DEL") && !aListData.clientOp.contains("DEL")) {
                    if (!TextUtils.isEmpty(aListData.clientOp)) {
                        processList2(aListData);
                    }
                }
            }

            // Pass three handles entries with no client command, lists that exist only on the
            // server.
            for (CloudListData aListData : listData) {
                if (TextUtils.isEmpty(aListData.clientOp)) {
                    processList2(aListData);
                }
            }

            Logger.info(TAG, "processResponse time " + (System.currentTimeMillis() - start2));

            // After the passes, lists waiting in LIST_DELETE_CACHE2 are moved into
            // LIST_DELETE_CACHE1 with their ids, as in the failure callback, so their delete is
            // sent next sync.
            ListMgrHolder.getListMgr().hasListType(ListType.LIST_DELETE_CACHE1);

            Collection<MusicList> deletedWaits = ListMgrHolder.getListMgr().getListsByType(ListType.LIST_DELETE_CACHE2);
            ListMgrHolder.getListMgr().hasListType(ListType.LIST_DELETE_CACHE2);
            if (deletedWaits != null) {
                for (MusicList list : deletedWaits) {
                    ListMgrHolder.getListMgr().createList(ListType.LIST_DELETE_CACHE1, list.getName());
                    MusicListInner realList = (MusicListInner) ListMgrHolder.getListMgr().getListByName(list.getName());
                    // Unlike the failure path, a null lookup is skipped here.
                    if (realList != null) {
                        realList.setCloudId(((MusicListInner) list).getCloudId());
                        realList.setVersion(((MusicListInner) list).getVersion());
                    }
                }
            }

            Logger.info(TAG, "processResponse all time " + (System.currentTimeMillis() - start2));
            // Reset before onFinish's worker clears syncHttp, so getCloudStatus goes from
            // processing to request and then to idle.
            syncing = false;
        }

        return retVal;
    }

    /**
     * Copies the server id and version onto the local default list of the entry's type, if one
     * exists; returns true whether or not a list was found.
     */
    boolean updateListIds(CloudListData data) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1813] >> 6 & 1) > 0) {
            SwordProxyResult r = SwordProxy.proxyOneArg(data, this, 14511);
            if (r.isSupported) {
                return (boolean) r.result;
            }
        }
        MusicListInner localList = (MusicListInner) ListMgrHolder
                .getListMgr().getDefaultList(data.listType);

        if (null != localList) {
            localList.setCloudId(data.pid);
            localList.setVersion(data.version);
        }
        return true;
    }

    /**
     * Applies the server's answer to an update command; returns false for failures and for lists
     * edited during the sync, true once the answer has been applied or deliberately set aside.
     */
    boolean processUpdate2(CloudListData data) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1809] >> 1 & 1) > 0) {
            SwordProxyResult r = SwordProxy.proxyOneArg(data, this, 14474);
            if (r.isSupported) {
                return (boolean) r.result;
            }
        }
        Logger.debug(TAG, "processUpdate(start):" + data.name);

        if (data.opResult == null || data.opResult.startsWith("FAIL")) {
            // "FAIL_SONG_OVERFLOW" is the only failure treated as handled: a live list gets
            // pending 0, so the rejected change is not resent.
            if ("FAIL_SONG_OVERFLOW".equals(data.opResult)) {
                Logger.debug(TAG, "processUpdate(mid):FAIL_SONG_OVERFLOW " + data.name);
                MusicListInner list = CloudListCommands.findByPid(data.listType,
                        data.pid);
                if (null != list) {
                    list.setPendingCount(0);
                } else {
                    // Not found live, the list was deleted during sync; its copy in
                    // LIST_DELETE_CACHE1, then LIST_DELETE_CACHE2, takes the server version and id
                    // so the later delete matches the server; found in neither, false is returned.
                    list = CloudListCommands.findByPid(ListType.LIST_DELETE_CACHE1,
                            data.pid);

                    if (list == null) {
                        list = CloudListCommands.findByPid(
                                ListType.LIST_DELETE_CACHE2, data.pid);
                    }

                    if (list == null) {
                        Logger.error(TAG, "processUpdate(error):\u4e25\u91cd\u9519\u8bef");
                        return false;
                    }

                    list.setVersion(data.version);
                    list.setCloudId(data.pid);
                    Logger.debug(TAG, "processUpdate(mid):\u540c\u6b65\u7684\u8fc7\u7a0b\u4e2d\u53ef\u80fd\u88ab\u5220\u9664\u4e86");
                }
                return true;
            }

            // Every other failure leaves the pending count as it was, so the update is sent again
            // on the next sync.
            Logger.warn(TAG, "processUpdate(error):" + data.opResult);
            return false;
        } else {
            MusicListInner list = null;
            // Default-type lists are found by type, a missing PC default list is created, and a
            // pending count above 1 returns false so the newer local edit is sent next time.
            if (data.listType == ListType.LIST_DEFAULT
                    || data.listType == ListType.LIST_PC_DEFAULT
                    || data.listType == ListType.LIST_MY_FAVORITE) {
                list = (MusicListInner) ListMgrHolder.getListMgr().getDefaultList(
                        data.listType);
                if (null == list && data.listType == ListType.LIST_PC_DEFAULT) {
                    Logger.error(
                            TAG,
                            "processUpdate(error): ListType.LIST_PC_DEFAULT nonexistend");
                    list = (MusicListInner) ListMgrHolder.getListMgr().createList(data.listType, data.listType.getTypeName());
                }
                if (null != list && list.getPendingCount() > 1) {
                    Logger.debug(TAG, "processUpdate(mid): \u540c\u6b65\u8fc7\u7a0b\u4e2d\u4fee\u6539,\u5148\u4e0d\u5904\u7406\uff0c\u4e0b\u6b21\u540c\u6b65\u4e00\u5e76\u5904\u7406 ");
                    return false;
                }
            } else if (data.listType == ListType.LIST_USER_CREATE) {
                // User-created lists are looked up by cloud id first, then by the temporary id for
                // lists whose add and update were answered in the same sync.
                list = CloudListCommands.findByPid(ListType.LIST_USER_CREATE,
                        data.pid);
                if (null == list) {
                    list = CloudListCommands.findByTmpId(data.listType, data.tmpId);
                }

                if (null != list) {
                    if (list.getPendingCount() > 1) {
                        Logger.debug(TAG, "processUpdate(mid): \u540c\u6b65\u8fc7\u7a0b\u4e2d\u4fee\u6539,\u5148\u4e0d\u5904\u7406\uff0c\u4e0b\u6b21\u540c\u6b65\u4e00\u5e76\u5904\u7406 ");
                        return false;
                    }
                } else {
                    // 在待删除列表里找到,说明被删除了
                    list = CloudListCommands.findByPid(
                            ListType.LIST_DELETE_CACHE2, data.pid);
                    // Found only in LIST_DELETE_CACHE2, the list is waiting to be deleted; its
                    // version is updated so the delete can still go out, and the entry is treated
                    // as handled.
                    if (null != list) {
                        Logger.debug(TAG, "processUpdate(mid): \u63d0\u4ea4\u7684\u8fc7\u7a0b\u4e2d\u88ab\u5220\u9664\u3002\u6700\u7ec8\u76ee\u7684\u8fd8\u662f\u8981\u5220\u9664\u3002");
                        list.setVersion(data.version);
                        return true;
                    }

                    Logger.error(TAG, "processUpdate(error): list nonexistend");
                }
            } else {
                Logger.error(TAG, "processUpdate(error): error type " + data.listType.getTypeName());
            }

            // On success the local list takes the server version and signature, its pending count
            // drops to 0, and a user-created list adopts the server name.
            if (null != list) {
                list.setVersion(data.version);
                list.setPendingCount(0);
                list.setSignature(data.picUrl);

                if (data.listType == ListType.LIST_USER_CREATE) {
                    if (!list.getName().equals(data.name))
                        setListName2(list, data.name);
                }

                // Songs are replaced only for "OK_MERGEED", where the server merged both copies;
                // other success results keep the local songs.
                if (data.opResult.equals("OK_MERGEED")) {
                    replaceMusic2(data.songs, list);
                }
            } else {
                // With no local list at all, the server copy is inserted as a new user-created
                // list.
                Logger.error(TAG, "processUpdate(error):\u4e0d\u5e94\u8be5\u627e\u4e0d\u5230\u5bf9\u5e94\u7684\u5217\u8868 " + data.name);
                insertListFromResponse2(data);
            }

            return true;
        }
    }

    /**
     * Handles a session that completed: query answers decide on merging, sync answers are applied
     * off the callback thread, and add-device answers are logged.
     */
    @Override
    public void onFinish(Availability httpSession, HttpResult response) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1822] >> 7 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{httpSession, response}, this, 14584).isSupported) {
            return;
        }
        Logger.debug(TAG, "IHttpNotifyFinish(start)");
        // Every completion, of any of the three requests, is recorded as a cloud success.
        ServiceLogger.recordCloud(CloudLog.LogType.Success);

        // 查询
        if (null != queryHttp && httpSession == queryHttp.getActiveSession()) {
            // queryHttp is cleared before synchronizeIfNeeded, because synchronize2 refuses to run
            // while a query is in flight.
            Logger.debug(TAG, "IHttpNotifyFinish(mid):httpQuery");
            processQuery2(response.dataAsString());
            queryHttp = null;
            synchronizeIfNeeded();
            startQueryTimer();
            return;
        }

        // 同步
        if (null != syncHttp && httpSession == syncHttp.getActiveSession()) {
            // A received sync answer ends the failure streak.
            syncFailCount = 0;
            Logger.debug(TAG, "IHttpNotifyFinish(mid):httpSync");

            final byte[] bytes = response.data;
            // Parsing and applying the answer runs on a NORMAL pool thread; syncHttp stays set
            // until it ends, so no new sync can start meanwhile.
            KwThreadPool.runThread(KwThreadPool.JobType.NORMAL, new Runnable() {
                @Override
                public void run() {
                    byte[] switches11 = SwordSwitches.switches1;
                    if (switches11 != null && (switches11[1758] >> 1 & 1) > 0
                            && SwordProxy.proxyOneArg(null, this, 14066).isSupported) {
                        return;
                    }
                    // A null body counts as not parsed, and listeners receive false.
                    final boolean parsed = bytes != null ? processResponse(bytes) : false;
                    // Cleared only after processing, whatever the result, so the next synchronize2
                    // call can go ahead.
                    syncHttp = null;

                    // Favorite listeners are told whether the answer was "ok" and was applied.
                    MessageBus.getInstance().addUniqueListener(
                            notifyEventType,
                            new MessageBus.TypedSubscriber<FavoriteListener>() {
                                @Override
                                public void call() {
                                    byte[] switches12 = SwordSwitches.switches1;
                                    if (switches12 != null && (switches12[1757] >> 6 & 1) > 0
                                            && SwordProxy.proxyOneArg(null, this, 14063).isSupported) {
                                        return;
                                    }
                                    ob.onCollectChanged(parsed);
                                }
                            });
                }
            });
            return;
        }

        // 添加设备
        if (null != addDevHttp && httpSession == addDevHttp.getActiveSession()) {
            // The add-device answer is only logged; clearing the field lets a later addDevice
            // start without a cancel.
            Logger.debug(TAG, "IHttpNotifyFinish(mid):httpAddDev " + response.dataAsString());
            addDevHttp = null;
        }
    }

    /**
     * Reorders destList in place to match the server song order, keeping local or playing songs
     * where they are, and notifies list listeners of the removed and added songs unless the new
     * sync is enabled.
     */
    void replaceMusic2(List<Music> musics, MusicListInner destList) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1801] >> 3 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{musics, destList}, this, 14412).isSupported) {
            return;
        }
        final List<Music> deleteList = new ArrayList<>();
        final List<Music> insertList = new ArrayList<>();

        // 找到相同的部分。将不相同的地方替换
        int j = 0; // 本地列表中的当前位置
        // Each server song is placed at the next free local position j; deleteList and insertList
        // collect the pairs for the notification.
        for (int i = 0; i < musics.size(); ++i) {
            Music serverMusic = musics.get(i);

            // The inner loop repeats only when a protected local song is skipped; every other path
            // places the server song and leaves through the break.
            while (null != serverMusic) {
                if (j < destList.size()) {
                    Music localMusic = destList.getMusic(j);

                    // 和原来的项目不相同。
                    if (!localMusic.isSameMusic(serverMusic)) {
                        // 正在播放的不能替换，比较下一首
                        if (localMusic.isLocalOrPlaying()) {
                            // A local or playing song that differs is stepped over and the same
                            // server song is tried at j+1. Example: local [A, P, C] with P playing
                            // and server [A, X] gives [A, P, X].
                            Logger.debug(TAG, "replaceMusic:\u672c\u5730\u6b4c\u66f2\u548c\u6b63\u5728\u64ad\u653e\u7684\u6b4c\u66f2\u4e0d\u80fd\u88ab\u66ff\u6362\u3002\u6bd4\u8f83\u4e0b\u4e00\u9996\u3002" + j);
                            ++j;
                            continue;
                        }
                        // The pair is recorded only when setMusic returns a previous item, so a
                        // failed replace is not reported.
                        Music item = destList.setMusic(
                                j, serverMusic);
                        if (null != item) {
                            deleteList.add(localMusic);
                            insertList.add(serverMusic);
                        }
                    }
                } else {
                    // Server songs beyond the local length are appended.
                    destList.addMusic(serverMusic, false);
                    insertList.add(serverMusic);
                }
                // Matching songs also advance j, so equal prefixes are left untouched.
                ++j;
                break;
            }
        }

        // Local songs after the last placed position are not in the server list and are removed
        // from the end backwards, except local or playing ones.
        if (j < destList.size()) {
            // Inserting each removed song at the same index keeps them in ascending order after
            // the replaced ones. Example: local [A, B, C, D], server [A, X] records deletes [B, C,
            // D] and inserts [X].
            int segmentIdx = deleteList.size();
            for (int k = destList.size() - 1; k >= j; --k) {
                if (k < 0) {
                    break;
                }

                Music item = destList.getMusic(k);
                if (!item.isLocalOrPlaying()) {
                    destList.removeMusicAt(k);
                    deleteList.add(segmentIdx, item);
                }
            }
        }

        Logger.debug(TAG, "replaceMusic(ok):delete " + deleteList.size()
                + ", insert ");

        // The list-change notification is sent only on the old sync path.
        if (!AppInfoUtil.isNewCloudSync()) {
            MessageBus.getInstance().addUniqueListener(MessageTypes.typeM,
                    new MessageBus.TypedSubscriber<MusicListsListener>() {
                        @Override
                        public void call() {
                            byte[] switches11 = SwordSwitches.switches1;
                            if (switches11 != null && (switches11[1757] >> 4 & 1) > 0
                                    && SwordProxy.proxyOneArg(null, this, 14061).isSupported) {
                                return;
                            }
                            ob.onListsLoaded(destList.getName(),
                                    deleteList, insertList);
                        }
                    });
        }
    }

    @Override
    public void onChunk(Availability httpSession, int status,
                        int chunkFlag, byte[] chunk, int chunkSize) {
    }

    /**
     * Renames a local list to a server-given name, resolving clashes with other lists, and raises
     * the pending count when the final name differs so that name is sent back.
     */
    void setListName2(MusicListInner list, String name) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1796] >> 7 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{list, name}, this, 14376).isSupported) {
            return;
        }
        // A null list or empty name is ignored.
        if (null == list || TextUtils.isEmpty(name)) {
            return;
        }

        // The comparison at the end is against the raw name, so a change made only by sanitizing
        // also counts as different.
        String normalizedName = ListManagerImpl.sanitizeName(name);

        int nCount = 1;
        while (true) {
            // 重命名的时候有重名列表存在。尝试重命名。
            MusicListInner listWithNewName = (MusicListInner) ListMgrHolder
                    .getListMgr().getListByName(normalizedName);
            // Stops when the name is free or after the "[19]" suffix has been tried; in the second
            // case the rename below is attempted with that candidate and a false result is only
            // logged.
            if (listWithNewName == null || nCount >= 20) {
                break;
            }
            // If this list has no cloud id, or the holder of the name does, this list moves to
            // "name[1]", "name[2]" and so on.
            if (list.getCloudId() <= 0L || listWithNewName.getCloudId() != 0L) {
                normalizedName = ListManagerImpl.sanitizeName(name + "["
                        + nCount + "]");
                ++nCount;
                continue;
            }

            // 重名的是还没上传的本地列表，让它改名
            String otherName;
            // Otherwise the holder is a not-yet-uploaded list and is renamed instead by appending
            // "[1]" until free: "Mix" becomes "Mix[1]", or "Mix[1][1]" if that is taken.
            for (otherName = listWithNewName.getName() + "[1]";
                 null != ListMgrHolder.getListMgr().getListByName(otherName);
                 otherName = otherName + "[1]") {
            }
            ListMgrHolder.getListMgr().renameList(
                    listWithNewName.getName(), otherName);
            break;
        }

        // renameList changes the manager's name and setName the object's own name, and both are
        // needed for later lookups by name to match.
        final boolean bSuccess = ListMgrHolder.getListMgr().renameList(
                list.getName(), normalizedName);
        if (bSuccess) {
            list.setName(normalizedName);
            // Example: server name "Jazz" taken by another synced list gives "Jazz[1]", and the
            // pending increment makes the next sync send that name.
            if (!normalizedName.equals(name)) {
                list.setPendingCount(list.getPendingCount() + 1);
            }
        } else {
            Logger.warn(TAG, "setListName(error):" + list.getName() + "," + name);
        }
    }

    @Override
    public void onResponse(Call httpRequest, Response initialResponse) {
        HttpListenerAdapter.onResponseHeaders(this, httpRequest, initialResponse);
    }

    @Override
    public void onNetworkFailure(Call call, IOException e) {
        HttpListenerAdapter.onIoFailure(this, call, e);
    }

    /**
     * Unsubscribes both observers, cancels every request, stops the timer and resets syncing and
     * waitTime; init() must run again before the manager reacts to list or login events.
     */
    @Override
    public void release() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1788] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14305).isSupported) {
            return;
        }
        // Each observer's register() removes it from the message bus, and the field is cleared so
        // a second release does nothing.
        if (null != listObserver) {
            listObserver.register();
            listObserver = null;
        }

        if (null != logoutObserver) {
            logoutObserver.register();
            logoutObserver = null;
        }

        if (null != queryHttp) {
            queryHttp.cancelAll();
            queryHttp = null;
        }
        if (null != syncHttp) {
            syncHttp.cancelAll();
            syncHttp = null;
        }

        if (null != addDevHttp) {
            addDevHttp.cancelAll();
            addDevHttp = null;
        }

        if (null != queryTimer) {
            queryTimer.stop();
            queryTimer = null;
        }
        syncing = false;
        waitTime = 0;

        Logger.debug(TAG, "release(ok)");
    }

    /**
     * Starts one sync request when no sync or query is in flight, the user is logged in, the login
     * status is not LEVEL_VIP, the lists are loaded, no server wait is left and the command is not
     * empty; returns whether the request was sent.
     */
    public boolean synchronize2() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1794] >> 5 & 1) > 0) {
            SwordProxyResult r = SwordProxy.proxyOneArg(null, this, 14358);
            if (r.isSupported) {
                return (boolean) r.result;
            }
        }
        Logger.debug(TAG, "synchronize(start)");

        // Also stops syncs during the merge query, so lists are not synced before a possible merge
        // has run.
        if (null != syncHttp || null != queryHttp) {
            Logger.debug(TAG, "synchronize(return):\u6b63\u5728\u540c\u6b65\u6216\u8005\u6b63\u5728\u8be2\u95ee\u5217\u8868\u5408\u5e76\u60c5\u51b5\uff0c\u4e0d\u80fd\u53d1\u8d77\u65b0\u7684\u540c\u6b65\u8bf7\u6c42");
            return false;
        }

        if (UserInfoManager.getInstance().getLoginStatus() == UserInfo.DEFAULT_LOGIN_TYPE) {
            Logger.warn(TAG, "synchronize(error):\u975e\u767b\u9646\u72b6\u6001\u4e0b\u4e0d\u80fd\u540c\u6b65");
            return false;
        }

        // This login status returns false without logging.
        if (UserInfoManager.getInstance().getLoginStatus() == UserInfo.LEVEL_VIP) {
            return false;
        }

        if (!ListMgrHolder.getListMgr().isInitialized()) {
            Logger.warn(TAG, "synchronize(error):\u5217\u8868\u6b63\u5728\u52a0\u8f7d\uff0c\u4e0d\u80fd\u540c\u6b65\u3002");
            return false;
        }

        // Each refused call uses up one unit of server wait; with waitTime 3 the timer's next
        // three ticks are skipped and the fourth syncs.
        if (waitTime > 0) {
            --waitTime;

            Logger.warn(TAG, "synchronize(error):\u670d\u52a1\u5668\u5fd9\u3002");
            return false;
        }

        // Built only after the guards above, since building marks lists as in flight.
        String command = buildSyncCommand();
        if (TextUtils.isEmpty(command)) {
            Logger.warn(TAG, "synchronize(error):command empty");
            return false;
        }

        String url = NativeRequestBuilder.buildSyncUrl(
                UserInfoManager.getInstance().getUserId(), UserInfoManager.getInstance().getUserInfo()
                        .getToken());

        // Set before encoding so the in-flight check holds; an encoding failure clears it again.
        syncHttp = new HttpSessionRouter();
        syncHttp.setTimeout(10000L);

        byte[] post;
        try {
            post = command.getBytes("utf-8");
        } catch (Exception e) {
            Logger2.exception(TAG, " m:_synchronize ", e);
            syncHttp = null;
            return false;
        }
        // The answer arrives in onFinish or onSuccess2, which clear syncHttp.
        syncHttp.postAsync(url, this, post);

        Logger.debug(TAG, "synchronize(ok)");

        // Favorite listeners are told a sync has started.
        MessageBus.getInstance().addUniqueListener(
                notifyEventType,
                new MessageBus.TypedSubscriber<FavoriteListener>() {
                    @Override
                    public void call() {
                        byte[] switches1 = SwordSwitches.switches1;
                        if (switches1 != null && (switches1[1757] >> 1 & 1) > 0
                                && SwordProxy.proxyOneArg(null, this, 14058).isSupported) {
                            return;
                        }
                        ob.onFavorite();
                    }
                });

        return true;
    }

    /**
     * Only the current queryTimer triggers a sync; ticks from a replaced timer are ignored.
     */
    @Override
    public void onTimer(LyricHelper timer) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1826] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(timer, this, 14610).isSupported) {
            return;
        }
        if (timer == queryTimer) {
            synchronizeIfNeeded();
        }
    }

    /**
     * Entry point for timers, query callbacks and list loads; returns false when the new cloud
     * sync is enabled, otherwise whatever synchronize2 returns.
     */
    public boolean synchronizeIfNeeded() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1794] >> 0 & 1) > 0) {
            SwordProxyResult r = SwordProxy.proxyOneArg(null, this, 14353);
            if (r.isSupported) {
                return (boolean) r.result;
            }
        }

        if (AppInfoUtil.isNewCloudSync()) {
            Logger2.warn(TAG, "synchronize \u4f7f\u7528\u65b0\u7248\u540c\u6b65\uff0c\u65e7\u7248\u4e0d\u4f7f\u7528\u4e86");
            return false;
        }

        return synchronize2();
    }

    /**
     * Starts the merge query or a sync once the list manager reports its lists loaded, as long as
     * a user is logged in.
     */
    private class ListObserver implements MusicListsListener {
        public ListObserver() {
            MessageBus.getInstance().addTypedListener(MessageTypes.typeM, this);

            // If the lists were already loaded before subscribing, the handler runs at once so the
            // event is not missed.
            if (ListMgrHolder.getListMgr().isInitialized()) {
                onListCleared();
            }
        }

        @Override
        public void onNoteChanged(String note) {
        }

        @Override
        public void onListsLoaded(String status, List<Music> defaultItmes, List<Music> pcDefaultItems) {
        }

        @Override
        public void onEmptyState() {

        }

        /**
         * The merged flag decides the path: not merged sends the query whose answer may merge
         * local lists; merged syncs now and starts the periodic timer.
         */
        @Override
        public void onListCleared() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[1759] >> 1 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 14074).isSupported) {
                return;
            }
            Logger.debug(TAG, "IListObserver_loadComplete(start):" + UserInfoManager.getInstance().getUserId());

            // The default login type or user id 0 means no account, so nothing is sent.
            if (UserInfoManager.getInstance().getLoginStatus() == UserInfo.DEFAULT_LOGIN_TYPE || UserInfoManager.getInstance().getUserId() == 0) {
                return;
            }

            boolean isMerged = ConfigFacade.getBoolean("list",
                    UserInfoManager.getInstance().getUserInfo().getAccount() + "merger", false);
            Logger.debug(TAG, "IListObserver_loadComplete(mid):merger " + isMerged);

            // Any previous query is cancelled and replaced, so only the newest query's answer is
            // matched by the callbacks.
            if (!isMerged) {
                if (null != queryHttp) {
                    queryHttp.cancelAll();
                }
                queryHttp = new HttpSessionRouter();
                queryHttp.setTimeout(10000L);

                String url = NativeRequestBuilder.buildQueryUrl();
                queryHttp.requestAsync(url, CloudListManager.this);
                return;
            }

            // 如果合并过，并且登陆了帐号，尝试同步。
            if (UserInfoManager.getInstance().getUserId() != 0) {
                Logger.debug(TAG, "IListObserver_loadComplete(ok): \u4e0d\u9700\u8981\u5408\u5e76\uff0c\u76f4\u63a5\u540c\u6b65\u3002");
                synchronizeIfNeeded();
                startQueryTimer();
            }

            return;
        }

        @Override
        public void onRefreshDone() {
        }

        @Override
        public void onTitleChanged(String title) {

        }

        @Override
        public void onSubtitleChanged(String subtitle) {

        }

        @Override
        public void onPairUpdated(String fromTitle, String toTitle) {
        }

        /**
         * Removes this observer from typeM; release() calls it.
         */
        public void register() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[1758] >> 7 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 14072).isSupported) {
                return;
            }
            MessageBus.getInstance().removeTypedListener(MessageTypes.typeM, this);
        }
    }

    /**
     * Stops cloud activity when a logout is reported on typeL.
     */
    private class LogoutObserver implements AuthListener {
        public LogoutObserver() {
            MessageBus.getInstance().addTypedListener(MessageTypes.typeL, this);
        }

        @Override
        public void onLoginResult(boolean isLogin, String errstr) {
        }

        /**
         * Only calls with isLogout true stop the timer, cancel all three requests and reset
         * syncing and waitTime; the observers stay subscribed, unlike in release().
         */
        @Override
        public void onLoginError(boolean isLogout, String userName,
                                 int accountType) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[1758] >> 6 & 1) > 0
                    && SwordProxy.proxyMoreArgs(new Object[]{isLogout, userName, accountType}, this, 14071).isSupported) {
                return;
            }
            Logger.info(TAG, "OnLogout: " + isLogout + " msg: " + userName + " logoutType: " + accountType);

            if (!isLogout) {
                return;
            }

            if (null != queryTimer) {
                queryTimer.stop();
                queryTimer = null;
            }

            if (null != syncHttp) {
                syncHttp.cancelAll();
                syncHttp = null;
            }
            if (null != queryHttp) {
                queryHttp.cancelAll();
                queryHttp = null;
            }
            if (null != addDevHttp) {
                addDevHttp.cancelAll();
                addDevHttp = null;
            }

            syncing = false;
            waitTime = 0;
        }

        @Override
        public void onShareResult(boolean success, String title, String from) {

        }

        /**
         * Removes this observer from typeL; release() calls it.
         */
        public void register() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[1758] >> 4 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 14069).isSupported) {
                return;
            }
            MessageBus.getInstance().removeTypedListener(MessageTypes.typeL, this);
        }
    }
}

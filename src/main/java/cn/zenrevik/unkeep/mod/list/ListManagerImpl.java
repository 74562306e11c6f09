/*
 * Keeps the current user's song lists in memory and carries out every change to them: creating,
 * renaming and deleting lists, adding and removing songs, and writing lists to storage. init
 * registers app-exit and login observers, queues a background load for uid 0 and starts a timer
 * whose callback saves all lists; each later successful login or logout queues a reload for the
 * new uid. Most methods that read or change lists refuse to act until the first load sets
 * initialized. They then change musicLists and post a unique OBSERVER_LIST message whose call
 * invokes the matching listener callback; song changes and renames also mark the list pending with
 * CloudListManager. Nearly every method first checks a flag bit in SwordSwitches.switches1 and,
 * when SwordProxy reports the call as supported, returns the proxy's result instead of running its
 * own body.
 */
package cn.zenrevik.unkeep.mod.list;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.messaging.MessageBus;
import app.messaging.MessageTypes;

import observer.AppObserver;
import login.LoginResultListener;

import app.cloud.CloudMgrProvider;
import app.cloud.ListSet;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.bean.UserInfo;
import cn.zenrevik.base.db.DbHelper;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.base.util.AppInfoUtil;
import cn.zenrevik.base.util.DateUtils;
import cn.zenrevik.base.util.LyricHelper;
import cn.zenrevik.base.util.StringUtils;
import cn.zenrevik.mod.list.ICloudMgr;
import cn.zenrevik.mod.list.IListMgr;
import cn.zenrevik.unkeep.mod.userinfo.UserInfoManager;

import player.callback.MusicListsListener;
import player.callback.PlaylistListener;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * 列表管理实现
 */
public class ListManagerImpl implements IListMgr {
    private static final String logTag = "ListMgrImpl";

    /**列表所含的全部歌单**/
    public final ListSet musicLists = new ListSet();

    /**当前登录用户名*/
    private String currentUserName = "";
    /**当前登录用户id*/
    private long currentUid = 0;

    /**是否初始化完毕*/
    private volatile boolean initialized;
    /**是否正在加载*/
    private boolean loading;
    /**定时器用于定时保存*/
    private LyricHelper saveTimer;

    /**
     * Registered in init and removed in release. When the app prepares to exit it writes every
     * list to storage, so changes made since the last timer save are kept.
     */
    private AppObserver exitObserver = new AppObserver() {
        @Override
        public void onPrepareExitApp() {
            // Hook guard: if this flag bit is set and SwordProxy reports the call as supported,
            // the proxy has handled it and the rest of the body is skipped. The same guard opens
            // nearly every method below, with its own bit and id.
            if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1762] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14101).isSupported) {
                return;
            }
            Logger2.error(logTag, "IAppObserver_PrepareExitApp save data");
            saveLists(true);
        }
    };

    /**
     * Reloads lists whenever the signed-in user changes. A successful logout reloads the uid 0
     * set, and a successful login reloads for the new uid. Failed attempts leave the current lists
     * untouched.
     */
    private LoginResultListener loginObserver = new LoginResultListener() {
        @Override
        public void onLogout(boolean success, String message, int code) {
            if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1763] >> 4 & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{success, message, code}, this, 14109).isSupported) {
                return;
            }
            if (success) {
                Logger2.debug(logTag, "LogOut");
                loadUserLists(0);
            }
        }

        @Override
        public void onLogin(boolean success, String message, String extra) {
            if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1762] >> 7 & 1) > 0 && SwordProxy.proxyMoreArgs(new Object[]{success, message, extra}, this, 14104).isSupported) {
                return;
            }
            if (success) {
                Logger2.debug(logTag, "读取uid：" + UserInfoManager.getInstance().getUserInfo().getUid());
                // The uid is read again from UserInfoManager rather than taken from the callback
                // arguments, so the load is keyed to whatever user is recorded once login has
                // succeeded.
                loadUserLists(UserInfoManager.getInstance().getUserInfo().getUid());
            }
        }
    };

    //列表名称中的非法字符
    public static final String illegalChars = ";\r\n";
    /**
     * Appended to a deleted list's name when cacheDeletedList records it, e.g. "Road" becomes
     * "Road_fordelete". validateListName strips it before measuring length, so a cached name gets
     * the same byte budget as the original.
     */
    public static final String deleteSuffix = "_fordelete";
    /**
     * validateListName reports any of these names as EXISTS_NAME, so no user list can take them
     * even when no list with that name exists.
     */
    public static final String[] reservedNames = {
            "我的下载",
    };

    //类初始化时创建一个实例，不保存引用
    static {
        new ListManagerImpl();
    }

    /**
     * 列表自定义排序顺序
     */
    public static final ArrayList<ListType> displayOrder = new ArrayList<>(Arrays.asList(
            ListType.LIST_MY_FAVORITE,
            ListType.LIST_DEFAULT,
            ListType.LIST_PC_DEFAULT,
            ListType.LIST_USER_CREATE));

    /**
     * Probe used by normalizeName for each candidate. It asks musicLists directly, so unlike
     * validateListName's getListByName check it also answers before initialization.
     */
    private boolean isNameTaken(String name) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1802] >> 4 & 1) > 0) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxyOneArg(name, this, 14421);
            if (localSwordProxyResult.isSupported) {
                return (boolean) localSwordProxyResult.result;
            }
        }
        return this.musicLists.containsName(name);
    }

    /**
     * Test-and-set under the instance lock: only the first caller gets true, and initialized is
     * never reset. As a result onInitComplete is posted at most once per instance, whichever load
     * path gets here first.
     */
    private synchronized boolean markInitialized() {
        if (initialized) {
            return false;
        }
        initialized = true;
        return true;
    }

    //加载用户列表
    private synchronized void loadUserLists(final int uid) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1838] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(uid, this, 14711).isSupported) {
            return;
        }
        // The synchronized modifier covers only the scheduling done here. The load itself runs
        // later on a pool thread without this lock, so two reloads queued close together can
        // overlap.
        Logger2.debug(logTag, "loadMv(start):" + uid);

        // True only when musicLists has no LIST_LOCAL_ALL list yet. It is passed on as clearFirst,
        // the second argument to ListSet.load.
        boolean needAddFavalit = this.musicLists.getByType(ListType.LIST_LOCAL_ALL) != null ? false : true;

        // Announces the start of loading through MessageBus before the work is queued, so
        // listeners see onListsLoadStart ahead of any completion callback.
        MessageBus.getInstance().addUniqueListener(MessageTypes.OBSERVER_LIST, new MessageBus.TypedSubscriber<MusicListsListener>() {
            @Override
            public void call() {
                if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1760] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14085).isSupported) {
                    return;
                }
                ob.onListsLoadStart();
            }
        });

        // Copied into a final local so the anonymous Runnable can capture it.
        final boolean clearFirst = needAddFavalit;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1763] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14106).isSupported) {
                    return;
                }
                Logger2.debug(logTag, "ListSet.loadMv(start):" + uid + "," + clearFirst);

                // The load goes into a fresh ListSet on the pool thread, so musicLists itself is
                // not touched until the merge step. ensureDefaultLists is told whether a real user
                // (uid not 0) is loading.
                final ListSet listsToLoad = new ListSet();
                listsToLoad.load(uid, clearFirst);

                Logger2.debug(logTag, "ListSet.loadMv(ok): list num " + listsToLoad.size());

                listsToLoad.ensureDefaultLists((uid != 0));

                // Hands the merge to MessageBus as a Subscriber, whose log labels it as running on
                // the UI thread. The merge reads the login state again because the user may have
                // changed while the lists were loading.
                MessageBus.getInstance().removeSubscriber(new MessageBus.Subscriber() {
                    @Override
                    public void call() {
                        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1764] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14116).isSupported) {
                            return;
                        }
                        Logger2.debug(logTag, "loadMv uithread(start):" + uid);

                        // Anonymous users (login status DEFAULT_LOGIN_TYPE) are treated as uid 0
                        // with an empty user name. A logged-in user keeps its uid and account
                        // name, and a null account is read as empty.
                        String username = UserInfoManager.getInstance().getUserInfo().getAccount();
                        String realUser = "";
                        if (username == null) {
                            username = "";
                        }
                        int realUid = UserInfoManager.getInstance().getUserInfo().getUid();
                        if (UserInfoManager.getInstance().getLoginStatus() == UserInfo.DEFAULT_LOGIN_TYPE) {
                            realUid = 0;
                        } else {
                            realUser = username;
                        }

                        // Lists of a COMMON_TYPES type are added only when musicLists has none of
                        // that type yet. Shared lists from an earlier load therefore survive
                        // reloads and are not doubled. This step runs even when the user has since
                        // changed.
                        for (MusicListInner l : listsToLoad) {
                            if (l != null) {
                                if (ListType.COMMON_TYPES.contains(l.getType())) {
                                    MusicList ll = musicLists.getByType(l.getType());
                                    if (ll == null) {
                                        musicLists.addList(l);
                                    }
                                }
                                Logger2.debug(logTag, StringUtils.format("loadMv 歌单:%s 类型:%s 歌曲数量:%s", l.getShowName(), l.getType(), l.size()));
                            }
                        }

                        // Stale-load guard. If the uid now logged in differs from the one this
                        // load was queued for, e.g. a uid 0 load finishing after a login as 5,
                        // user-type lists, currentUid and currentUserName are left as they are.
                        if (realUid != uid) {
                            Logger2.debug(logTag, StringUtils.format("loadMv uithread(return):user change:%s currentUid:%s uid:%s", realUser, realUid, uid));
                            return;
                        }
                        //替换用户相关类型的歌单
                        for (ListType p : ListType.USER_TYPES) {
                            // Removes every list of a USER_TYPES type first, then adds only the
                            // user-type lists from the new load. The previous user's lists are
                            // therefore never mixed with the new user's.
                            musicLists.removeByType(p);
                        }
                        for (MusicListInner l : listsToLoad) {
                            if (ListType.USER_TYPES.contains(l.getType())) {
                                Logger2.debug(logTag, "loadMv uithread(mid):add " + l.getName());
                                musicLists.addList(l);
                            }
                        }

                        // currentUid and currentUserName set here are the keys that saveLists and
                        // every saveInfo call use to store lists for this user.
                        currentUserName = realUser;
                        currentUid = realUid;
                        loading = false;
                        Logger2.debug(logTag, "loadMv(ok):" + currentUid);

                        // First of two places that can complete initialization. Whichever of this
                        // merge or the check after the hand-off calls markInitialized first posts
                        // the single onInitComplete.
                        if (markInitialized()) {
                            Logger2.info(logTag, "initComplete 1");
                            MessageBus.getInstance().addUniqueListener(MessageTypes.OBSERVER_LIST, new MessageBus.TypedSubscriber<MusicListsListener>() {
                                @Override
                                public void call() {
                                    if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1760] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14088).isSupported) {
                                        return;
                                    }
                                    ob.onInitComplete();
                                }
                            });
                        }
                        MessageBus.getInstance().addUniqueListener(MessageTypes.OBSERVER_LIST, new MessageBus.TypedSubscriber<MusicListsListener>() {
                            @Override
                            public void call() {
                                if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1761] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14090).isSupported) {
                                    return;
                                }
                                ob.onListsLoadComplete();
                            }
                        });
                    }
                });

                // Runs on the loader thread right after the merge is handed off, whether or not
                // the merge has run yet. If it wins the race, initialized is set from here.
                if (markInitialized()) {
                    Logger2.info(logTag, "initComplete 2");
                    MessageBus.getInstance().addUniqueListener(MessageTypes.OBSERVER_LIST, new MessageBus.TypedSubscriber<MusicListsListener>() {
                        @Override
                        public void call() {
                            if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1761] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14093).isSupported) {
                                return;
                            }
                            ob.onInitComplete();
                        }
                    });
                }

                loading = false;
            }
        };
        // Queues the load as a NORMAL job, so loadUserLists returns as soon as the work is
        // scheduled; completion is reported only through the listener callbacks.
        KwThreadPool.execute(KwThreadPool.JobType.NORMAL, r);
    }

    /**
     * 清理歌单名称中的非法字符
     */
    public static String sanitizeName(String name) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1798] >> 2 & 1) > 0) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxyOneArg(name, null, 14387);
            if (localSwordProxyResult.isSupported) {
                return (String) localSwordProxyResult.result;
            }
        }
        // Replaces each character of illegalChars (semicolon, CR, LF) with 'a', e.g. "a;b" becomes
        // "aab". The name must not be null, since new String(null) throws. Names with leading or
        // trailing spaces pass through unchanged.
        String result = new String(name);

        for (final char illegal : illegalChars.toCharArray()) {
            if (result.indexOf(illegal) != -1) {
                result = result.replace(illegal, 'a');
            }
        }

        return result;
    }

    //保存全部歌单
    private boolean saveLists(final boolean finishSave) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1838] >> 0 & 1) > 0) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxyOneArg(finishSave, this, 14705);
            if (localSwordProxyResult.isSupported) {
                return (boolean) localSwordProxyResult.result;
            }
        }
        // Writes every list keyed by currentUid and currentUserName. The first exception ends the
        // loop and is only logged, so later lists wait for the next call. The method returns true
        // whenever its body runs.
        try {
            for (MusicListInner p : musicLists) {
                p.save(currentUid, currentUserName);
            }
        } catch (Exception e) {
            Logger2.logException("IListMgr", "save fail: ", e);
        }
        return true;
    }

    //按云同步状态把已删除的用户歌单记录到对应的删除缓存歌单
    private void cacheDeletedList(MusicListInner l) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1805] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(l, this, 14445).isSupported) {
            return;
        }
        // With the new list API, deleted lists are not recorded at all.
        if (AppInfoUtil.isNewListApi()) {
            Logger2.info(logTag, "cacheDeleteList 使用新版api不需要执行");
            return;
        }

        // Only user-created lists already known to the cloud (cloud id above zero) are recorded.
        // An idle cloud manager records into LIST_DELETE_CACHE1 and status CLOUD_REQUEST records
        // into LIST_DELETE_CACHE2; any other status records nothing. The record is a new list
        // named with deleteSuffix that carries the original cloud id and version.
        if (l.getType() == ListType.LIST_USER_CREATE && l.getCloudId() > 0) {
            if (CloudMgrProvider.getCloudMgr().getCloudStatus() == ICloudMgr.CloudStatus.CLOUD_IDLE) {
                // createList returns null when it refuses, e.g. before initialization or when the
                // suffixed name fails validation, so the copy of id and version is skipped then.
                MusicListInner ll = (MusicListInner) this.createList(ListType.LIST_DELETE_CACHE1, l.getName() + deleteSuffix);
                if (ll != null) {
                    ll.setCloudId(l.getCloudId());
                    ll.setVersion(l.getVersion());
                }
            } else if (CloudMgrProvider.getCloudMgr().getCloudStatus() == ICloudMgr.CloudStatus.CLOUD_REQUEST) {
                MusicListInner ll = (MusicListInner) this.createList(ListType.LIST_DELETE_CACHE2, l.getName() + deleteSuffix);
                if (ll != null) {
                    ll.setCloudId(l.getCloudId());
                    ll.setVersion(l.getVersion());
                }
            }
        }
    }

    private boolean deleteListFromDatabase2(MusicListInner l) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1835] >> 4 & 1) > 0) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxyOneArg(l, this, 14685);
            if (localSwordProxyResult.isSupported) {
                return (boolean) localSwordProxyResult.result;
            }
        }
        try {
            //如果listid ==0 则此列表尚未保存到数据库
            if (l.getDbId() == 0) {
                return false;
            }
            // Only an open database is touched; a closed one falls through to the false result at
            // the end.
            SQLiteDatabase db = DbHelper.getInstance().getDatabase();
            if (db.isOpen()) {
                // The DbHelper lock is taken before the transaction and released in finally, so
                // every exit path unlocks it, the SQLException return included.
                DbHelper.getInstance().lock("ListMgrImpl.deleteListFromDatabase");
                try {
                    db.beginTransaction();
                    // Songs are deleted before the list row, both matched on the list's database
                    // id. Both statements run in one transaction, so either both take effect or
                    // neither does.
                    String deleteSql = "DELETE FROM kwhd_music WHERE ";
                    deleteSql += "listid = " + Long.toString(l.getDbId());

                    String list_sql = "DELETE FROM kwhd_list WHERE ";
                    list_sql += "id = " + Long.toString(l.getDbId());

                    db.execSQL(deleteSql);
                    db.execSQL(list_sql);
                    // Without this mark, endTransaction rolls back both deletes.
                    db.setTransactionSuccessful();
                } catch (SQLException e) {
                    Logger2.error(logTag, "deleteListFromDatabase(error):" + l.getName() + "," + e.getMessage());
                    return false;
                } finally {
                    try {
                        db.endTransaction();
                    } catch (Exception e2) {
                        Logger2.logException(logTag, " m:deleteListFromDatabase ", e2);
                    }
                    Logger2.debug(logTag, "deleteListFromDatabase finally "
                            + l.getName()
                    );
                    DbHelper.getInstance().unlock();
                }
                // True once both statements ran without an SQLException; a failure inside
                // endTransaction is only logged and does not change the result.
                return true;
            }
        } catch (Exception e) {
            Logger2.error(logTag, " m:deleteListFromDatabase " + "deleteListFromDatabase listName:" + l.getName() + " " + e.getMessage());
        }
        return false;
    }

    @Override
    public boolean deleteList2(String listName) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1807] >> 4 & 1) > 0) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxyOneArg(listName, this, 14461);
            if (localSwordProxyResult.isSupported) {
                return (boolean) localSwordProxyResult.result;
            }
        }
        // Deletes the named list with listener notification; the rules are those of deleteList3.
        return deleteList3(listName, true);
    }

    @Override
    public List<MusicList> getAllLists() {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1812] >> 1 & 1) > 0) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxyOneArg(null, this, 14498);
            if (localSwordProxyResult.isSupported) {
                return (List<MusicList>) localSwordProxyResult.result;
            }
        }
        // Returns null, not an empty list, before the first load completes.
        if (!initialized) {
            return null;
        }
        List<MusicList> ret = new ArrayList<>();

        // Builds the result in displayOrder: for each type, its lists in musicLists order, and for
        // a type in UNIQUE_TYPES only the first match. Types absent from displayOrder, such as
        // LIST_DELETE_CACHE1 or LIST_RADIO, never appear.
        for (final ListType t : displayOrder) {
            for (final MusicList l : this.musicLists) {
                if (l.getType() == t) {
                    ret.add(l);
                    if (ListType.UNIQUE_TYPES.contains(t)) {
                        break;
                    }
                }
            }
        }

        return ret;
    }

    @Override
    public Collection<MusicList> getListCollection() {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1811] >> 7 & 1) > 0) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxyOneArg(null, this, 14496);
            if (localSwordProxyResult.isSupported) {
                return (Collection<MusicList>) localSwordProxyResult.result;
            }
        }
        // Returns a new ArrayList holding the current lists, without checking initialized. Only
        // the container is new; the list objects are the same ones musicLists holds.
        return new ArrayList<>(musicLists.subList(0, musicLists.size()));
    }

    @Override
    public boolean renameList(final String oldListName, final String newListName) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1807] >> 6 & 1) > 0) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxyMoreArgs(new Object[]{oldListName, newListName}, this, 14463);
            if (localSwordProxyResult.isSupported) {
                return (boolean) localSwordProxyResult.result;
            }
        }
        // Fails when not initialized or when either name is empty.
        if (!initialized || TextUtils.isEmpty(oldListName) || TextUtils.isEmpty(newListName)) {
            Logger2.error(logTag, "changeListName: check error ");
            return false;
        }

        final MusicListInner l = this.musicLists.getByName(oldListName);

        // Only LIST_USER_CREATE lists can be renamed.
        if (l == null || l.getType() != ListType.LIST_USER_CREATE) {
            Logger2.error(logTag, "changeListName: check error " + oldListName);
            return false;
        }

        Logger2.info(logTag, "changeListName(start):" + oldListName + "," + newListName);

        // The new name must pass validateListName, which rejects empty, over-long, badly formed,
        // taken or reserved names.
        if (IListMgr.NameErrorType.OK != this.validateListName(newListName)) {
            Logger2.error(logTag, "changeListName(error):" + oldListName + "," + newListName);
            return false;
        }

        MusicListInner newL = this.musicLists.getByName(newListName);
        if (newL != null) {
            Logger2.error(logTag, "changeListName(error):name exist");
            return false;
        }

        // Both the name and the shown name change, and musicLists is told of the rename so later
        // lookups by name follow it.
        l.setName(newListName);
        l.setShowName(newListName);
        this.musicLists.renameList(oldListName, newListName);

        Logger2.info(logTag, "changeListName(ok):" + newListName);

        MessageBus.getInstance().addUniqueListener(MessageTypes.OBSERVER_LIST, new MessageBus.TypedSubscriber<MusicListsListener>() {
            @Override
            public void call() {
                if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1764] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14114).isSupported) {
                    return;
                }
                ob.onListRenamed(newListName, oldListName);
            }
        });
        // Marks the list pending with CloudListManager, then saves the list's info under the
        // current user.
        CloudListManager.getInstance().increasePending(l);

        l.saveInfo(this.currentUid, this.currentUserName);

        return true;
    }

    @Override
    public MusicList createList(ListType listType, final String listName) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1799] >> 2 & 1) > 0) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxyMoreArgs(new Object[]{listType, listName}, this, 14395);
            if (localSwordProxyResult.isSupported) {
                return (MusicList) localSwordProxyResult.result;
            }
        }
        // Returns null when not initialized, when the name is empty, invalid or taken, or for
        // LIST_ERROR_TYPE.
        if (!initialized || TextUtils.isEmpty(listName) || NameErrorType.OK != this.validateListName(listName) || ListType.LIST_ERROR_TYPE == listType) {
            return null;
        }

        Logger2.info(logTag, "insertList(start):" + listType.getTypeName() + "," + listName);

        // A type in UNIQUE_TYPES that already has a list is refused.
        if (ListType.UNIQUE_TYPES.contains(listType) && this.musicLists.getByType(listType) != null) {
            Logger2.error(logTag, "insertList(error):already exist");
            return null;
        }
        final MusicListInner l = new MusicListInner(listType, listName);
        if (!this.musicLists.addList(l)) {
            Logger2.error(logTag, "insertList(error):name conflict");
        }

        MessageBus.getInstance().addUniqueListener(MessageTypes.OBSERVER_LIST, new MessageBus.TypedSubscriber<MusicListsListener>() {
            @Override
            public void call() {
                if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1762] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14099).isSupported) {
                    return;
                }
                ob.onListInserted(listName);
            }
        });

        // The info is saved under the current user after the insert notification is queued.
        l.saveInfo(this.currentUid, this.currentUserName);

        Logger2.info(logTag, "insertList(ok):" + l.getName());
        return l;
    }

    @Override
    public int addMusicsAt(final String listName, final List<Music> musics, final int position) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1822] >> 5 & 1) > 0) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxyMoreArgs(new Object[]{listName, musics, position}, this, 14582);
            if (localSwordProxyResult.isSupported) {
                return (int) localSwordProxyResult.result;
            }
        }
        // Results: -1 for bad arguments, a missing list or an empty request, and -2 for overflow.
        // A position equal to the list size is accepted and inserts at the end.
        if (!initialized || TextUtils.isEmpty(listName) || musics == null || position < 0) {
            Logger2.error(logTag, StringUtils.format("insertMusic(error): initComplete:%s TextUtils.isEmpty(listName):%s music:%s position:%s", initialized, TextUtils.isEmpty(listName), (null == musics), position));
            return -1;
        }

        final MusicListInner l = this.musicLists.getByName(listName);
        if (l == null || position > l.size()) {
            Logger2.error(logTag, StringUtils.format("insertMusic(error): l:%s ", l));
            return -1;
        }
        if (musics.isEmpty()) {
            Logger2.error(logTag, "insertMusic(error): music.isEmpty() ");
            return -1;
        }
        // Overflow is judged on the raw request before duplicates and unavailable songs are
        // filtered out. For example, with a max count of 1000, a list of 995 refuses 6 songs even
        // if 5 of them are already in it.
        if (l.size() + musics.size() > l.getType().getMaxCount()) {
            MessageBus.getInstance().addUniqueListener(MessageTypes.OBSERVER_LIST, new MessageBus.TypedSubscriber<MusicListsListener>() {
                @Override
                public void call() {
                    if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1758] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14068).isSupported) {
                        return;
                    }
                    ob.onInsertOverflow(listName);
                }
            });
            Logger2.info(logTag, "insertMusic: insertOverflow " + listName);
            return -2;
        }

        Logger2.debug(logTag, "insertMusic(start):" + listName + "," + musics.size() + position);

        // cloneMusic returns copies with storage id 0 and a fresh createTime, skipping null or
        // unavailable songs. Since musics is non-empty here it does not return null, though the
        // result can be empty.
        final ArrayList<Music> insertMusic = this.cloneMusic(musics);

        // Walks backwards so that removing an element does not shift the ones still to be checked.
        // Songs already in the list are dropped, not moved.
        for (int i = insertMusic.size() - 1; i >= 0; --i) {
            if (-1 != l.indexOfMusic(insertMusic.get(i))) {
                insertMusic.remove(i);
            }
        }
        Logger2.debug(logTag, "insertMusic(ok):insert num " + insertMusic.size());

        // The number returned is how many songs survived filtering, and it can be 0. The listener
        // callback and the pending mark happen whatever addAll reports.
        boolean addSucc = l.addAll(position, insertMusic);

        MessageBus.getInstance().addUniqueListener(MessageTypes.OBSERVER_LIST, new MessageBus.TypedSubscriber<MusicListsListener>() {
            @Override
            public void call() {
                if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1758] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14070).isSupported) {
                    return;
                }
                ob.onListsLoaded(listName, null, insertMusic);
            }
        });
        CloudListManager.getInstance().increasePending(l);

        return addSucc ? insertMusic.size() : -1;
    }

    @Override
    public boolean containsList(String listName) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1827] >> 5 & 1) > 0) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxyOneArg(listName, this, 14622);
            if (localSwordProxyResult.isSupported) {
                return (boolean) localSwordProxyResult.result;
            }
        }
        // Empties the named list through deleteMusic2 with notification. The result is true only
        // when the list had songs and they were removed.
        return this.deleteMusic2(listName, true);
    }

    /**
     * 歌单名称检查
     */
    public IListMgr.NameErrorType validateListName(String name) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1796] >> 5 & 1) > 0) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxyOneArg(name, this, 14374);
            if (localSwordProxyResult.isSupported) {
                return (IListMgr.NameErrorType) localSwordProxyResult.result;
            }
        }
        // Checks run in order and the first failure decides. The order is: empty, too long, bad
        // characters, a list with this name, the show name of another non-radio list, then a
        // reserved name.
        if (TextUtils.isEmpty(name)) {
            return IListMgr.NameErrorType.EMPTY;
        }
        try {
            // Length is counted in GBK bytes, where common CJK characters take two bytes, so 200
            // such characters or 400 ASCII characters still pass. An encoding failure is reported
            // as ILLEGAL_CHAR.
            if (name.replace(deleteSuffix, "").getBytes("GBK").length > 400) {
                return IListMgr.NameErrorType.TOO_LONG;
            }
        } catch (Exception e) {
            Logger2.error(logTag, " m:vaildListName " + e.getMessage());
            return IListMgr.NameErrorType.ILLEGAL_CHAR;
        }

        // containsIllegalChars returns true for an acceptable name, so a false result is the
        // rejection here.
        if (!this.containsIllegalChars(name)) {
            return IListMgr.NameErrorType.ILLEGAL_CHAR;
        }

        // getListByName returns null before initialization, so this existence check passes until
        // the first load.
        if (this.getListByName(name) != null) {
            return NameErrorType.EXISTS_NAME;
        }

        // Names are also compared with the show names of the lists getOtherLists returns; radio
        // lists are skipped, so a radio list's show name may be reused.
        for (final MusicList l : this.musicLists.getOtherLists()) {
            if (l.getType() != ListType.LIST_RADIO && l.getShowName().equals(name)) {
                return NameErrorType.EXISTS_NAME;
            }
        }

        for (final String s : reservedNames) {
            if (name.equals(s)) {
                return NameErrorType.EXISTS_NAME;
            }
        }

        return NameErrorType.OK;
    }

    @Override
    public String normalizeName(String name) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1803] >> 0 & 1) > 0) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxyOneArg(name, this, 14425);
            if (localSwordProxyResult.isSupported) {
                return (String) localSwordProxyResult.result;
            }
        }
        // Returns the name unchanged, without sanitizing, when it is free. Otherwise it appends 1,
        // 2, 3 ... to the original and sanitizes, e.g. with "Mix" and "Mix1" both taken the result
        // is "Mix2".
        String real = name;

        int i = 1;
        while (this.isNameTaken(real) && i < 1E4) {
            real = sanitizeName(name + i++);
        }
        // After 9999 numbered tries, i reaches 10000 and the method switches to appending two
        // random integers, each from 0 to 9999, retrying until the name is free. These random
        // candidates are not sanitized.
        if (i < 1E4) {
            return real;
        } else {
            do {
                real = name + (int) (Math.random() * 1E4) + (int) (Math.random() * 1E4);
            } while (this.isNameTaken(real));
            return real;
        }
    }

    @Override
    public boolean setListStatus(String listName, int status) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1828] >> 5 & 1) > 0) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxyMoreArgs(new Object[]{listName, status}, this, 14630);
            if (localSwordProxyResult.isSupported) {
                return (boolean) localSwordProxyResult.result;
            }
        }
        // Removes the single song at index status through moveMusic, which deletes a range of one.
        if (!initialized || TextUtils.isEmpty(listName)) {
            return false;
        }

        Logger2.debug(logTag, "deleteMusic(start):" + listName + "," + status);

        return this.moveMusic(listName, status, 1);
    }

    public boolean containsIllegalChars(String name) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1795] >> 7 & 1) > 0) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxyOneArg(name, this, 14368);
            if (localSwordProxyResult.isSupported) {
                return (boolean) localSwordProxyResult.result;
            }
        }
        // True means the name is usable: non-empty, free of every illegalChars character, and
        // without leading or trailing characters that trim removes. For example, " Rock" gives
        // false.
        if (TextUtils.isEmpty(name)) {
            return false;
        }

        for (int i = 0; i < illegalChars.length(); ++i) {
            if (name.indexOf(illegalChars.codePointAt(i)) != -1) {
                return false;
            }
        }
        if (!name.equals(name.trim())) {
            return false;
        }
        return true;
    }

    @Override
    public MusicList getListByName(String listName) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1810] >> 7 & 1) > 0) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxyOneArg(listName, this, 14488);
            if (localSwordProxyResult.isSupported) {
                return (MusicList) localSwordProxyResult.result;
            }
        }
        // Returns null before initialization or for an empty name.
        if (!initialized || TextUtils.isEmpty(listName)) {
            return null;
        }
        return this.musicLists.getByName(listName);
    }

    @Override
    public boolean addMusic(String listName, Music music) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1830] >> 4 & 1) > 0) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxyMoreArgs(new Object[]{listName, music}, this, 14645);
            if (localSwordProxyResult.isSupported) {
                return (boolean) localSwordProxyResult.result;
            }
        }
        // Wraps the song in a one-element list and passes it to replaceMusics, which removes it
        // from the named list. True means the list existed and listeners were notified.
        ArrayList<Music> musics = new ArrayList<Music>(1);
        musics.add(music);
        return this.replaceMusics(listName, musics);
    }

    @Override
    public Collection<MusicList> getListsByType(ListType listType) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1811] >> 6 & 1) > 0) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxyOneArg(listType, this, 14495);
            if (localSwordProxyResult.isSupported) {
                return (Collection<MusicList>) localSwordProxyResult.result;
            }
        }
        // Asks musicLists directly, without the initialized check.
        return this.musicLists.getListsByType(listType);
    }

    @Override
    public boolean moveMusic(String listName, int index, int deststart) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1829] >> 1 & 1) > 0) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxyMoreArgs(new Object[]{listName, index, deststart}, this, 14634);
            if (localSwordProxyResult.isSupported) {
                return (boolean) localSwordProxyResult.result;
            }
        }
        // Delegates to deleteMusicRange with notification. index is the first song removed and
        // deststart the count, e.g. (name, 3, 2) removes the songs at positions 3 and 4.
        return deleteMusicRange(listName, index, deststart, true);
    }

    @Override
    public MusicList getDefaultList(ListType listType) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1811] >> 3 & 1) > 0) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxyOneArg(listType, this, 14492);
            if (localSwordProxyResult.isSupported) {
                return (MusicList) localSwordProxyResult.result;
            }
        }
        // Only types in UNIQUE_TYPES are answered; any other type gets null.
        if (!initialized || !ListType.UNIQUE_TYPES.contains(listType)) {
            return null;
        }
        return this.musicLists.getByType(listType);
    }

    @Override
    public int indexOfMusic(String listName, final Music music) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1814] >> 3 & 1) > 0) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxyMoreArgs(new Object[]{listName, music}, this, 14516);
            if (localSwordProxyResult.isSupported) {
                return (int) localSwordProxyResult.result;
            }
        }
        // Appends the song to the named list through addMusics. The result is the position where
        // the appended song starts, -1 on failure or when nothing remains to add, and -2 on
        // overflow.
        if (null == music) {
            Logger2.error(logTag, "insertMusic: null");
            return -1;
        }

        Logger2.info(logTag, "insertMusic(start):one music," + listName + "," + music.name);
        ArrayList<Music> musics = new ArrayList<Music>(1);
        musics.add(music);
        return this.addMusics(listName, musics);
    }

    @Override
    public boolean hasListType(final ListType type) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1805] >> 7 & 1) > 0) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxyOneArg(type, this, 14448);
            if (localSwordProxyResult.isSupported) {
                return (boolean) localSwordProxyResult.result;
            }
        }
        // Deletes every list of a type outside UNIQUE_TYPES. It returns false before
        // initialization or for a unique type, and true both when nothing matched and when lists
        // were removed.
        if (!initialized || ListType.UNIQUE_TYPES.contains(type)) {
            return false;
        }

        Logger2.info(logTag, "deleteList(start):" + type.getTypeName());

        final Collection<MusicListInner> removed = this.musicLists.getInnerListsByType(type);

        if (removed == null || removed.isEmpty()) {
            return true;
        }

        // Each removed list is dropped from the database by its id and then, if it qualifies,
        // recorded in a delete cache. A database failure is only logged and does not change the
        // result.
        this.musicLists.removeByType(type);
        for (final MusicListInner l : removed) {
            deleteListFromDatabase2(l);
            this.cacheDeletedList(l);
        }

        Logger2.info(logTag, "deleteList(ok):" + removed.size());

        // One message covers all removed lists; for each list it sends onMusicListChanged to
        // listeners that are PlaylistListener instances, then onTitleChanged with the list's name.
        MessageBus.getInstance().addUniqueListener(MessageTypes.OBSERVER_LIST, new MessageBus.TypedSubscriber<MusicListsListener>() {
            @Override
            public void call() {
                if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1763] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14112).isSupported) {
                    return;
                }
                for (MusicListInner l : removed) {
                    if (ob instanceof PlaylistListener) {
                        ((PlaylistListener) ob).onMusicListChanged(l);
                    }
                    ob.onTitleChanged(l.getName());
                }
            }
        });

        return removed.size() > 0;
    }

    @Override
    public void init() {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1794] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14356).isSupported) {
            return;
        }
        // The observers are registered before the first load, so a login that arrives while that
        // load runs still queues its own reload.
        MessageBus.getInstance().addTypedListener(MessageTypes.OBSERVER_APP, this.exitObserver);
        MessageBus.getInstance().addTypedListener(MessageTypes.OBSERVER_USER, this.loginObserver);

        Logger2.info("IListMgr", "init invoked");
        // The first load is for uid 0. If a user is already logged in when its merge runs, the uid
        // check there skips the user-type lists.
        this.loadUserLists(0);
        // A LyricHelper acts as the timer here; its onTimer callback saves all lists, and the
        // timer is started with the value 10000.
        this.saveTimer = new LyricHelper(new LyricHelper.LyricDownloadListener() {
            @Override
            public void onTimer(LyricHelper timer) {
                if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1758] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(timer, this, 14067).isSupported) {
                    return;
                }
                saveLists(false);
            }
        });
        this.saveTimer.start(10000);

        // Initializes the cloud manager after the timer has started.
        CloudMgrProvider.getCloudMgr().init();
    }

    @Override
    public int removeMusic(final String listName, Music music) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1831] >> 0 & 1) > 0) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxyMoreArgs(new Object[]{listName, music}, this, 14649);
            if (localSwordProxyResult.isSupported) {
                return (int) localSwordProxyResult.result;
            }
        }
        // Removes every occurrence of one song through removeMusics and returns how many entries
        // were removed.
        ArrayList<Music> musics = new ArrayList<>(1);
        musics.add(music);
        return this.removeMusics(listName, musics);
    }

    @Override
    public int insertMusic2(final String listName, Music music, int location) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1821] >> 6 & 1) > 0) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxyMoreArgs(new Object[]{listName, music, location}, this, 14575);
            if (localSwordProxyResult.isSupported) {
                return (int) localSwordProxyResult.result;
            }
        }
        // Inserts one song at location through addMusicsAt, with the same -1 and -2 results; a
        // null song or negative location gives -1 at once.
        if (null == music || location < 0) {
            Logger2.error(logTag, "insertMusic: null");
            return -1;
        }

        Logger2.info(logTag, "insertMusic(start):one music," + listName + "," + music.name);
        ArrayList<Music> musics = new ArrayList<Music>(1);
        musics.add(music);
        return this.addMusicsAt(listName, musics, location);
    }

    @Override
    public int addMusics(String listName, final List<Music> musicList) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1821] >> 4 & 1) > 0) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxyMoreArgs(new Object[]{listName, musicList}, this, 14573);
            if (localSwordProxyResult.isSupported) {
                return (int) localSwordProxyResult.result;
            }
        }
        // Appends with listener notification; the details are in insertMusicInternal.
        return this.insertMusicInternal(listName, musicList, true);
    }

    /**
     * Deletes the named list from memory, the database and, where it qualifies, into a delete
     * cache. Listeners are told only when notify is true.
     */
    public boolean deleteList3(final String listName, final boolean notify) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1806] >> 3 & 1) > 0) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxyMoreArgs(new Object[]{listName, notify}, this, 14452);
            if (localSwordProxyResult.isSupported) {
                return (boolean) localSwordProxyResult.result;
            }
        }
        if (!initialized || TextUtils.isEmpty(listName)) {
            return false;
        }

        Logger2.info(logTag, "deleteList(start):" + listName);

        final MusicListInner l = this.musicLists.getByName(listName);

        // Lists of a type in UNIQUE_TYPES can never be deleted.
        if (l == null || ListType.UNIQUE_TYPES.contains(l.getType())) {
            if (l == null) {
                Logger2.error(logTag, "deleteList(error):list nonexistent" + listName);
            } else {
                Logger2.error(logTag, "deleteList(error):list " + listName + " cannot delete");
            }
            return false;
        }

        // The list leaves memory first, then its database rows, and only then is it recorded in a
        // delete cache, so the cache entry's name check sees the list already gone.
        this.musicLists.removeByName(listName);
        this.deleteListFromDatabase2(l);
        this.cacheDeletedList(l);

        Logger2.info(logTag, "deleteList(ok):" + listName);

        if (notify) {
            MessageBus.getInstance().addUniqueListener(MessageTypes.OBSERVER_LIST, new MessageBus.TypedSubscriber<MusicListsListener>() {
                @Override
                public void call() {
                    if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1764] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14117).isSupported) {
                        return;
                    }
                    if (ob instanceof PlaylistListener) {
                        ((PlaylistListener) ob).onMusicListChanged(l);
                    }
                    ob.onTitleChanged(l.getName());
                }
            });
        }

        return true;
    }

    @Override
    public boolean copyList(final String listName, final String newListName) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1809] >> 6 & 1) > 0) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxyMoreArgs(new Object[]{listName, newListName}, this, 14479);
            if (localSwordProxyResult.isSupported) {
                return (boolean) localSwordProxyResult.result;
            }
        }
        // Fails before initialization or when either name is empty.
        if (!initialized || TextUtils.isEmpty(listName) || TextUtils.isEmpty(newListName)) {
            return false;
        }

        Logger2.info(logTag, "setShowName(start):" + listName + "," + newListName);

        final MusicListInner l = this.musicLists.getByName(listName);

        if (l == null) {
            return false;
        }

        // Default, PC default, favourite and recently-played lists keep their shown names.
        if (l.getType() == ListType.LIST_DEFAULT
                || l.getType() == ListType.LIST_PC_DEFAULT
                || l.getType() == ListType.LIST_MY_FAVORITE
                || l.getType() == ListType.LIST_RECENTLY_PLAY) {
            return false;
        }

        // Only the shown name changes, so lookups by name still find the list under listName. The
        // new shown name is not passed through validateListName.
        l.setShowName(newListName);

        MessageBus.getInstance().addUniqueListener(MessageTypes.OBSERVER_LIST, new MessageBus.TypedSubscriber<MusicListsListener>() {
            @Override
            public void call() {
                if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1764] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14113).isSupported) {
                    return;
                }
                ob.onListsLoaded(listName, null, null);
            }
        });
        return true;
    }

    @Override
    public void release() {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1795] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14362).isSupported) {
            return;
        }
        Logger2.info(logTag, "release");
        // Unregisters the two observers added in init.
        MessageBus.getInstance().removeTypedListener(MessageTypes.OBSERVER_APP, this.exitObserver);
        MessageBus.getInstance().removeTypedListener(MessageTypes.OBSERVER_USER, this.loginObserver);
    }

    /**
     * Removes ibstop songs starting at index and reports them to listeners when notify is true.
     */
    public boolean deleteMusicRange(final String listName, final int index, final int ibstop,
                                    final boolean notify) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1829] >> 3 & 1) > 0) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxyMoreArgs(new Object[]{listName, index, ibstop, notify}, this, 14636);
            if (localSwordProxyResult.isSupported) {
                return (boolean) localSwordProxyResult.result;
            }
        }
        // ibstop is a count and must be at least 1, and index must not be negative.
        if (!initialized || TextUtils.isEmpty(listName) || index < 0 || ibstop <= 0) {
            return false;
        }

        final MusicListInner l = this.musicLists.getByName(listName);

        if (l == null) {
            Logger2.error(logTag, "deleteMusic(error):list nonexistend");
            return false;
        }

        // The removed songs are taken before the removal, so listeners get the songs that were
        // actually there.
        final List<Music> removed = l.subList(index, index + ibstop);

        // If removeMusicRange refuses, the method returns false with no notification and no
        // pending mark.
        if (!l.removeMusicRange(index, ibstop)) {
            Logger2.error(logTag, "deleteMusic(error):remove error");
            Logger2.error(logTag, "deleteMusic(error):list nonexistend");
            return false;
        }

        Logger2.debug(logTag, "deleteMusic(ok)");

        if (notify) {
            MessageBus.getInstance().addUniqueListener(MessageTypes.OBSERVER_LIST, new MessageBus.TypedSubscriber<MusicListsListener>() {
                @Override
                public void call() {
                    if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1759] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14075).isSupported) {
                        return;
                    }
                    ob.onListsLoaded(listName, removed, null);
                }
            });
        }

        CloudListManager.getInstance().increasePending(l);
        return true;
    }

    /**
     * Removes every song from the named list.
     */
    public boolean deleteMusic2(final String listName, final boolean notify) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1827] >> 7 & 1) > 0) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxyMoreArgs(new Object[]{listName, notify}, this, 14624);
            if (localSwordProxyResult.isSupported) {
                return (boolean) localSwordProxyResult.result;
            }
        }
        if (!initialized || TextUtils.isEmpty(listName)) {
            return false;
        }

        Logger2.debug(logTag, "deleteMusic(start):" + listName);

        // A missing or already empty list counts as failure. Otherwise the whole list goes, e.g.
        // 12 songs become deleteMusicRange(name, 0, 12, notify).
        MusicList l = this.musicLists.getByName(listName);
        if (l == null || l.size() <= 0) {
            Logger2.error(logTag, "deleteMusic(error):nonexistent " + listName);
            return false;
        }

        return this.deleteMusicRange(listName, 0, l.size(), notify);
    }

    @Override
    public int removeMusics(final String listName, final List<Music> musicList) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1831] >> 2 & 1) > 0) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxyMoreArgs(new Object[]{listName, musicList}, this, 14651);
            if (localSwordProxyResult.isSupported) {
                return (int) localSwordProxyResult.result;
            }
        }
        if (!initialized || TextUtils.isEmpty(listName) || musicList == null || musicList.isEmpty()) {
            return 0;
        }

        MusicListInner l = this.musicLists.getByName(listName);
        if (l == null) {
            return 0;
        }

        // Collects every entry that matches each requested song, rescanning with indexOfMusicFrom
        // from just after each hit. For example, a song found at positions 2 and 7 contributes
        // both entries. A song given twice in the argument contributes its matches twice.
        ArrayList<Music> replace = new ArrayList<>(musicList.size());
        for (final Music music : musicList) {
            int index = 0;
            while ((index = l.indexOfMusicFrom(music, index)) >= 0) {
                replace.add(l.getMusic(index));
                ++index;
            }
        }
        // Removal is done by replaceMusics with the list's own entries. The result is the number
        // collected, or 0 when nothing matched or the removal failed.
        if (!replace.isEmpty() && this.replaceMusics(listName, replace)) {
            return replace.size();
        }

        return 0;
    }

    public MusicList findListById(final long listId) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1810] >> 3 & 1) > 0) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxyOneArg(listId, this, 14484);
            if (localSwordProxyResult.isSupported) {
                return (MusicList) localSwordProxyResult.result;
            }
        }
        // Returns null before initialization or for an id of zero or below.
        if (!initialized || listId <= 0) {
            return null;
        }

        return this.musicLists.getById(listId);
    }

    ArrayList<Music> cloneMusic(final List<Music> musics) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1816] >> 1 & 1) > 0) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxyOneArg(musics, this, 14530);
            if (localSwordProxyResult.isSupported) {
                return (ArrayList<Music>) localSwordProxyResult.result;
            }
        }
        // Returns null for null or empty input, and an empty list when every song is null or
        // unavailable.
        if (musics == null || musics.isEmpty()) {
            return null;
        } else {
            final ArrayList<Music> insertMusic = new ArrayList<>(musics.size());
            // An exception while cloning ends the loop and is logged; the songs cloned so far are
            // returned.
            try {
                for (final Music music : musics) {
                    if (music != null && music.isAvailable()) {
                        final Music toInsert = music.clone();
                        // Each copy loses its storage id and gets the current time as createTime,
                        // so it carries nothing from its source's stored row.
                        toInsert.setStorageId(0);
                        toInsert.createTime = DateUtils.formatNow();
                        insertMusic.add(toInsert);
                    }
                }
            } catch (Exception e) {
                Logger2.logException(logTag, " m:getMusicClone ", e);
            }
            return insertMusic;
        }
    }

    @Override
    public boolean replaceMusics(final String listName, final List<Music> musics) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1832] >> 0 & 1) > 0) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxyMoreArgs(new Object[]{listName, musics}, this, 14657);
            if (localSwordProxyResult.isSupported) {
                return (boolean) localSwordProxyResult.result;
            }
        }
        // Fails before initialization, for an empty name, or for a null or empty song list.
        if (!initialized || TextUtils.isEmpty(listName) || musics == null || musics.isEmpty()) {
            return false;
        }

        Logger2.debug(logTag, "deleteMusic(start):" + listName + ",music num" + musics.size());

        final MusicListInner l = this.musicLists.getByName(listName);

        if (l == null) {
            return false;
        }

        // One song goes through removeMusic and several through removeMusics. Listeners receive
        // the songs passed in as the removed ones, whether or not each was present.
        if (musics.size() == 1) {
            l.removeMusic(musics.get(0));
        } else {
            l.removeMusics(musics);
        }

        Logger2.debug(logTag, "deleteMusic(ok):" + listName);

        MessageBus.getInstance().addUniqueListener(MessageTypes.OBSERVER_LIST, new MessageBus.TypedSubscriber<MusicListsListener>() {
            @Override
            public void call() {
                if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1759] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14080).isSupported) {
                    return;
                }
                ob.onListsLoaded(listName, musics, null);
            }
        });
        // Marks the list pending with CloudListManager even when no song matched.
        CloudListManager.getInstance().increasePending(l);

        return true;
    }

    public boolean insertList2(final MusicListInner l) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1802] >> 1 & 1) > 0) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxyOneArg(l, this, 14418);
            if (localSwordProxyResult.isSupported) {
                return (boolean) localSwordProxyResult.result;
            }
        }
        // Inserts a prepared list with listener notification through insertListInner.
        return this.insertListInner(l, true);
    }

    @Override
    public boolean isInitialized() {
        // Reads the volatile flag; once markInitialized sets it, it stays true.
        return this.initialized;
    }

    public boolean insertListInner(final MusicListInner l, boolean notify) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1800] >> 7 & 1) > 0) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxyMoreArgs(new Object[]{l, notify}, this, 14408);
            if (localSwordProxyResult.isSupported) {
                return (boolean) localSwordProxyResult.result;
            }
        }
        // Accepts a list only when initialized, when its name is valid and unused, and when its
        // type is LIST_USER_CREATE. The list must not be null, because getName is called before
        // any null test.
        if (!initialized || TextUtils.isEmpty(l.getName()) || NameErrorType.OK != this.validateListName(l.getName()) || ListType.LIST_USER_CREATE != l.getType()) {
            return false;
        }

        if (!this.musicLists.addList(l)) {
            Logger2.error(logTag, "insertList(error):name conflict");
        }

        if (notify) {
            MessageBus.getInstance().addUniqueListener(MessageTypes.OBSERVER_LIST, new MessageBus.TypedSubscriber<MusicListsListener>() {
                @Override
                public void call() {
                    if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1762] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14102).isSupported) {
                        return;
                    }
                    ob.onListInserted(l.getName());
                }
            });
        }

        // The list's info is saved under the current user whether or not notify was set.
        l.saveInfo(this.currentUid, this.currentUserName);

        Logger2.info(logTag, "insertListinner(ok):" + l.getName());
        return true;
    }

    /**
     * Appends songs to the end of a list. Songs already present are moved to the end rather than
     * skipped.
     */
    public int insertMusicInternal(final String listName, final List<Music> musicList, boolean notify) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1817] >> 2 & 1) > 0) {
            SwordProxyResult localSwordProxyResult = SwordProxy.proxyMoreArgs(new Object[]{listName, musicList, notify}, this, 14539);
            if (localSwordProxyResult.isSupported) {
                return (int) localSwordProxyResult.result;
            }
        }
        // -1 covers bad arguments, an empty request, a missing list, or no song left after cloning
        // and filtering; -2 covers overflow.
        if (!initialized || TextUtils.isEmpty(listName) || musicList == null) {
            Logger2.error(logTag, StringUtils.format("insertMusic(error): initComplete:%s TextUtils.isEmpty(listName):%s (null == music):%s", initialized, TextUtils.isEmpty(listName), (null == musicList)));
            return -1;
        }

        if (musicList.isEmpty()) {
            Logger2.error(logTag, "insertMusic(error): music.isEmpty()");
            return -1;
        }

        Logger2.info(logTag, "insertMusic(start):" + listName + "," + musicList.size());

        final MusicListInner l = this.musicLists.getByName(listName);

        if (l == null) {
            Logger2.error(logTag, "insertMusic(error): null == l list nonexistend");
            return -1;
        }

        // As in addMusicsAt, overflow is judged on the raw request size before any filtering.
        if (l.size() + musicList.size() > l.getType().getMaxCount()) {
            MessageBus.getInstance().addUniqueListener(MessageTypes.OBSERVER_LIST, new MessageBus.TypedSubscriber<MusicListsListener>() {
                @Override
                public void call() {
                    if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1765] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14121).isSupported) {
                        return;
                    }
                    ob.onInsertOverflow(listName);
                }
            });
            Logger2.error(logTag, "insertMusic: insertOverflow " + listName);
            return -2;
        }

        final ArrayList<Music> insertMusic = this.cloneMusic(musicList);

        // Every song being null or unavailable leaves nothing to insert.
        if (insertMusic == null || insertMusic.isEmpty()) {
            Logger2.error(logTag, "insertMusic(error): insertMusic == null ||  insertMusic.isEmpty()");
            return -1;
        }

        // Every existing match of each new song is removed and kept in deleted, so the fresh copy
        // ends up at the end. For example, [A,B,C] plus B becomes [A,C,B], with deleted holding
        // the old B.
        final ArrayList<Music> deleted = new ArrayList<>();
        for (int i = 0; i < insertMusic.size(); ++i) {
            final Music m = insertMusic.get(i);
            int pos = 0;
            // pos is not advanced after a removal, because the next entry has shifted into that
            // slot.
            while ((pos = l.indexOfMusicFrom(m, pos)) != -1) {
                deleted.add(l.getMusic(pos));
                l.removeMusicAt(pos);
            }
        }

        // Collects hashes of the lower-cased file paths of the remaining entries, so local files
        // whose paths differ only in letter case are caught.
        final HashSet<Integer> musicNameHashes = new HashSet<>();

        try {
            for (int i = 0; i < l.size(); ++i) {
                Music m = l.getMusic(i);
                if (m != null && m.filePath != null) {
                    musicNameHashes.add(m.filePath.toLowerCase().hashCode());
                }
            }
        } catch (Exception e) {
            Logger2.logException(logTag, " m:insertMusic ", e);
        }

        // Only local-file songs are filtered here. One is dropped when it still matches an entry
        // or when its lower-cased path hash is among those collected. Walking backwards keeps
        // indexes valid while removing.
        for (int i = insertMusic.size() - 1; i >= 0; --i) {
            final Music m = insertMusic.get(i);

            if (!m.isLocalFile()) {
                continue;
            }

            if (-1 != l.indexOfMusic(m)) {
                insertMusic.remove(i);
            } else if (m.filePath != null && musicNameHashes.contains(m.filePath.toLowerCase().hashCode())) {
                insertMusic.remove(i);
            }
        }

        if (insertMusic.isEmpty()) {
            Logger2.error(logTag, "insertMusic(error):  insertMusic.isEmpty()");
            return -1;
        }

        // Size before appending, so the return value is the position of the first appended song,
        // e.g. 2 in the [A,C,B] example above.
        int index = l.size();
        l.appendMusics(insertMusic, false);

        Logger2.info(logTag, "insertMusic(ok):insert num" + insertMusic.size() + ",delete num" + deleted.size());

        if (notify) {
            MessageBus.getInstance().addUniqueListener(MessageTypes.OBSERVER_LIST, new MessageBus.TypedSubscriber<MusicListsListener>() {
                @Override
                public void call() {
                    if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[1765] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 14123).isSupported) {
                        return;
                    }
                    ob.onListsLoaded(listName, deleted, insertMusic);
                }
            });
        }

        // Marks the list pending with CloudListManager whether or not listeners were notified.
        CloudListManager.getInstance().increasePending(l);

        return index;
    }
}

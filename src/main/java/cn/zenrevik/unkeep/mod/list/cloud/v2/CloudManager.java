/*
 * Mirrors changes to user-created lists into the cloud. init registers listObserver on the message
 * bus; it turns list events into pending tasks stored per uid in CloudTaskDb. synchronize sends
 * those tasks one at a time, each started from the previous one's callback. After the last task it
 * reads every cloud list and writes its songs into the local list with the same title. status
 * allows only one such run at a time, and the applying flag keeps apply's own writes from becoming
 * new tasks.
 */
package cn.zenrevik.unkeep.mod.list.cloud.v2;

import app.clouddb.CloudTaskDao;
import app.clouddb.CloudTaskDb;
import app.messaging.MessageBus;
import app.messaging.MessageTypes;
import app.model.ListMgrHolder;
import app.util5.CloudMusicListApi;
import app.util5.CloudMusicListRequester;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.mod.list.ICloudMgr;
import cn.zenrevik.mod.list.IListMgr;
import cn.zenrevik.mod.list.cloud.bean.CloudMusicList;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.open.KwResultCallback;
import cn.zenrevik.unkeep.mod.list.MusicListInner;
import cn.zenrevik.unkeep.mod.userinfo.UserInfoManager;

import player.callback.MusicListsListener;

import task.TaskBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The cloud sync of the user's own lists through the list API: each local change to a user list
 * is kept as a pending task (CloudTaskDb) and sent when the user is logged in; then the cloud's
 * lists are read back into the local ones.
 */
public final class CloudManager implements ICloudMgr {
    private static final String TAG = "CloudManagerV2";
    /**
     * Operation codes stored in each task's op field and switched on in runTasks.
     */
    static final int OP_CREATE = 1;
    static final int OP_DELETE = 2;
    static final int OP_RENAME = 3;
    static final int OP_ADD_MUSICS = 4;
    static final int OP_DEL_MUSICS = 5;

    private static final CloudManager INSTANCE = new CloudManager();

    private final CloudTaskDao taskDao = new CloudTaskDb();
    private final CloudMusicListApi api = new CloudMusicListRequester();
    /**
     * Moves from CLOUD_IDLE to CLOUD_REQUEST, then CLOUD_PROCESS_RESPONSE, then back to
     * CLOUD_IDLE. synchronize starts only from IDLE, so a run in progress makes later calls return
     * false.
     */
    private volatile CloudStatus status = CloudStatus.CLOUD_IDLE;
    /**
     * Keeps init and release from registering or removing the listener twice.
     */
    private boolean initialized;
    /** Set while cloud songs are put into the local lists, whose change events are then not tasks. */
    private boolean applying;

    private final MusicListsListener listObserver = new MusicListsListener() {
        @Override
        public void onListsLoaded(String name, List<Music> deleted, List<Music> inserted) {
            // Deletions are queued before insertions for the same event.
            if (isUserList(name)) {
                if (deleted != null && !deleted.isEmpty()) {
                    addTask(OP_DEL_MUSICS, name, deleted);
                }
                if (inserted != null && !inserted.isEmpty()) {
                    addTask(OP_ADD_MUSICS, name, inserted);
                }
            }
        }

        @Override
        public void onListInserted(String name) {
            if (isUserList(name)) {
                addTask(OP_CREATE, name, null);
            }
        }

        @Override
        public void onListRenamed(String newName, String oldName) {
            if (isUserList(newName)) {
                // Pending tasks stored under the old name are moved to the new name first, so they
                // still find the list, and then a rename task is added.
                taskDao.updateName(uid(), oldName, newName);
                addTask(OP_RENAME, newName, null);
            }
        }

        @Override
        public void onTitleChanged(String name) {
            // A user list that no longer exists was deleted.
            IListMgr mgr = ListMgrHolder.getListMgr();
            // Only acts once the list manager is initialized, so lists that are not loaded yet are
            // not taken as deleted.
            if (mgr.isInitialized() && mgr.getListByName(name) == null) {
                addTask(OP_DELETE, name, null);
            }
        }

        @Override
        public void onRefreshDone() {
        }

        @Override
        public void onListCleared() {
        }

        @Override
        public void onSubtitleChanged(String subtitle) {
        }

        @Override
        public void onPairUpdated(String key, String value) {
        }

        @Override
        public void onNoteChanged(String note) {
        }

        @Override
        public void onEmptyState() {
        }
    };

    private CloudManager() {
    }

    public static CloudManager getInstance() {
        return INSTANCE;
    }

    @Override
    public CloudStatus getCloudStatus() {
        return status;
    }

    /**
     * Registers for list events, then runs a first sync right away.
     */
    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        MessageBus.getInstance().addTypedListener(MessageTypes.OBSERVER_LIST, listObserver);
        synchronize();
    }

    /**
     * Only stops listening; status and stored tasks are left as they are.
     */
    public void release() {
        if (initialized) {
            initialized = false;
            MessageBus.getInstance().removeTypedListener(MessageTypes.OBSERVER_LIST, listObserver);
        }
    }

    private static long uid() {
        return UserInfoManager.getInstance().getUserInfo().getUid();
    }

    private static boolean isUserList(String name) {
        MusicList l = ListMgrHolder.getListMgr().getListByName(name);
        // A name with no local list also counts, so events for a list that is already gone still
        // become tasks.
        return l == null || l.getType() == ListType.LIST_USER_CREATE;
    }

    private void addTask(int op, String name, List<Music> musics) {
        // While logged out, or while apply is writing, no task is recorded.
        if (applying || !UserInfoNative.isLogin()) {
            return;
        }
        TaskBean t = new TaskBean();
        t.op = op;
        t.name = name;
        MusicList l = ListMgrHolder.getListMgr().getListByName(name);
        // The id is 0 when no local list has this name.
        t.id = l != null ? l.getPid() : 0;
        if (musics != null) {
            // Only the rids are kept, one per song, in the same order.
            long[] rids = new long[musics.size()];
            for (int i = 0; i < rids.length; i++) {
                rids[i] = musics.get(i).rid;
            }
            t.rids = rids;
        }
        taskDao.insertTask(uid(), t);
        // If a run is already in progress this returns false, and the new task waits in the store
        // for the next run.
        synchronize();
    }

    /** Sends the pending tasks one by one, then reads the cloud's lists. Only for a logged-in user. */
    public boolean synchronize() {
        // Returns false when logged out or when a run is already going.
        if (!UserInfoNative.isLogin() || status != CloudStatus.CLOUD_IDLE) {
            return false;
        }
        status = CloudStatus.CLOUD_REQUEST;
        List<TaskBean> tasks = taskDao.listTasks(uid());
        // Copies the stored tasks, because runTasks removes from the list it gets.
        runTasks(tasks == null ? new ArrayList<TaskBean>() : new ArrayList<>(tasks));
        return true;
    }

    /**
     * Takes the first task, sends it, and continues from its callback through finish. An empty
     * list moves on to reading the cloud lists.
     */
    private void runTasks(final List<TaskBean> tasks) {
        if (tasks.isEmpty()) {
            fetchLists();
            return;
        }
        final TaskBean t = tasks.remove(0);
        final CloudMusicList list = new CloudMusicList();
        list.setListId(t.id);
        list.setTitle(t.name);
        // A shared completion callback for delete, add-songs and delete-songs; it treats a null
        // result as failure.
        KwResultCallback<Boolean> done = new KwResultCallback<Boolean>() {
            @Override
            public void onResult(ApiResult<Boolean> result) {
                finish(t, result != null && result.isSuccess(), tasks);
            }
        };
        // OP_RENAME and any unknown op reach default and are finished as successful without a
        // request.
        switch (t.op) {
            case OP_CREATE:
                api.createCloudMusicList(list, new KwResultCallback<Long>() {
                    @Override
                    public void onResult(ApiResult<Long> result) {
                        // A create counts as done only if the cloud returned a non-null id.
                        boolean ok = result != null && result.isSuccess() && result.getData() != null;
                        if (ok) {
                            // The new cloud id is recorded in the task store under the list's name
                            // and set on the local list when it is a MusicListInner.
                            taskDao.updateCloudId(uid(), result.getData(), t.name);
                            MusicList l = ListMgrHolder.getListMgr().getListByName(t.name);
                            if (l instanceof MusicListInner) {
                                ((MusicListInner) l).setCloudId(result.getData());
                            }
                        }
                        finish(t, ok, tasks);
                    }
                });
                break;
            case OP_DELETE:
                api.deleteCloudMusicList(t.id, done);
                break;
            case OP_ADD_MUSICS:
                api.addMusicsToList(list, t.rids == null ? new long[0] : t.rids, done);
                break;
            case OP_DEL_MUSICS:
                api.deleteMusicsFromList(list, t.rids == null ? new long[0] : t.rids, done);
                break;
            default:
                finish(t, true, tasks);
                break;
        }
    }

    /**
     * On failure the chain stops, leaving this task and every later one in the store. Setting
     * status back to IDLE lets the next synchronize retry from here.
     */
    private void finish(TaskBean t, boolean ok, List<TaskBean> rest) {
        if (ok) {
            // Deleting by storageId removes the task from the store, so it is not sent again.
            taskDao.deleteTask(t.storageId);
            runTasks(rest);
        } else {
            Logger2.warn(TAG, "cloud task " + t.op + " " + t.name + " failed; kept for the next sync");
            status = CloudStatus.CLOUD_IDLE;
        }
    }

    /** Reads the cloud's lists and puts their songs into the local user lists of the same name. */
    private void fetchLists() {
        api.getCloudMusicLists(new KwResultCallback<List<CloudMusicList>>() {
            @Override
            public void onResult(ApiResult<List<CloudMusicList>> result) {
                // A failed or empty answer ends the run.
                if (result == null || !result.isSuccess() || result.getData() == null) {
                    status = CloudStatus.CLOUD_IDLE;
                    return;
                }
                status = CloudStatus.CLOUD_PROCESS_RESPONSE;
                if (result.getData().isEmpty()) {
                    status = CloudStatus.CLOUD_IDLE;
                    return;
                }
                // Counts the lists still waiting for their songs. The finally block decrements it
                // after every answer, success or not, so the last one returns status to IDLE.
                final AtomicInteger pending = new AtomicInteger(result.getData().size());
                for (final CloudMusicList cloud : result.getData()) {
                    // Reads up to 1000 songs of each list, from offset 0.
                    api.getMusicsInList(cloud, 0, 1000, new KwResultCallback<KwList<Music>>() {
                        @Override
                        public void onResult(ApiResult<KwList<Music>> musics) {
                            try {
                                if (musics != null && musics.isSuccess() && musics.getData() != null) {
                                    apply(cloud, musics.getData().getItems());
                                }
                            } finally {
                                if (pending.decrementAndGet() == 0) {
                                    status = CloudStatus.CLOUD_IDLE;
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Called once for each cloud list. It finds or creates the local list with the cloud list's
     * title, gives it the cloud id, and writes the cloud songs into it.
     */
    private void apply(CloudMusicList cloud, List<Music> musics) {
        IListMgr mgr = ListMgrHolder.getListMgr();
        String name = cloud.getTitle();
        MusicList local = mgr.getListByName(name);
        if (local == null) {
            // With applying set, the insert event from createList does not queue a create task.
            applying = true;
            try {
                local = mgr.createList(ListType.LIST_USER_CREATE, name);
            } finally {
                applying = false;
            }
        }
        if (local instanceof MusicListInner) {
            ((MusicListInner) local).setCloudId(cloud.getListId());
        }
        if (local != null && musics != null) {
            // applying covers both calls, so the song events they cause are not sent back to the
            // cloud.
            applying = true;
            try {
                mgr.replaceMusics(name, musics);
                mgr.addMusics(name, musics);
            } finally {
                applying = false;
            }
        }
    }
}

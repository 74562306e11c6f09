package cn.zenrevik.mod.download;

import app.messaging.MessageBus;
import app.messaging.MessageTypes;

import android.text.TextUtils;

import player.callback.QueueListener;

import app.download2.DownloadTask;

import app.model.ListMgrHolder;

import chargecheck.ChargeCallback;

import observer.AppObserver;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.base.http.HttpUtil;
import cn.zenrevik.base.log.LogDef;
import cn.zenrevik.base.log.LogReporter;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.log.Logger3;
import cn.zenrevik.bean.ErrorExtraInfo;
import cn.zenrevik.mod.list.IListMgr;
import cn.zenrevik.service.DownloadProxy;
import cn.zenrevik.service.MainService;
import cn.zenrevik.service.PlayDelegate;
import cn.zenrevik.unkeep.vip.charge.ChargeMusicMgr;
import cn.zenrevik.unkeep.vip.charge.MusicChargeChecker;

import logging.LogSwitch;

import player.PlayerManager;

import loader.LibraryLoader;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class DownloadMgrImpl extends DownloadDelegate implements DownloadTaskManager
{

    private static final String TAG = "DownloadMgrImpl";

    private ArrayList<DownloadTask> taskList = new ArrayList<DownloadTask>();

    private MusicList finishedList;

    private MusicList unfinishedList;

    private int downloadingCount = 0; // 同时进行中的下载数量

    private DownloadTask curTask = null; // 当前下载进度的下载任务

    private long startTime = 0L;

    private AppObserver wifiListener = new AppObserver() {
        @Override
        public void onNetworkChanged(boolean connected, boolean wifi) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[1458] >> 6 & 1) > 0
                    && SwordProxy.proxyMoreArgs(new Object[] {connected, wifi}, this, 11671).isSupported) {
                return;
            }

            if (ConfigFacade.getBoolean("", "audition_use_only_wifi_enable", false)) {
                if (!wifi) {
                    pauseAllTasks();
                }
            }
        }
    };

    @Override
    public final MusicList getMusicList() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1514] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12120);
            if (result.isSupported) {
                return (MusicList) result.result;
            }
        }

        if (finishedList == null) {
            finishedList = ListMgrHolder.getListMgr().getDefaultList(ListType.LIST_DOWNLOAD_FINISHED);
        }

        return finishedList;
    }

    /*
     * 下载进度回调
     */
    @Override
    public final void DownloadDelegate_Progress(int taskId, int statusCode, int totalLen,
            int currentLen, float nowspeed) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1517] >> 0 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[] {taskId, statusCode, totalLen, currentLen, nowspeed}, this, 12137).isSupported) {
            return;
        }

        if (curTask == null || curTask.taskId != taskId) {
            return;
        }

        Logger3.error(TAG, "DownloadDelegate_Progress curTask " + taskId + " totalLen: " + totalLen
                + " current: " + currentLen);
        DownloadTask task = curTask;
        task.music.downSize = currentLen;
        task.speed = nowspeed;
        if (totalLen != 0) {
            task.progress = (float)currentLen / totalLen;
        }
        notifyProgress(task);
    }

    /*
     * 下载完成回调
     */
    @Override
    public final void onDownloadFinish(int taskId, int statusCode, DownloadDelegate.ErrorCode errC, String savePath, ErrorExtraInfo errI) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1518] >> 0 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[] {taskId, statusCode, errC, savePath, errI}, this, 12145).isSupported) {
            return;
        }

        Logger3.error(TAG, "DownloadDelegate_Finish curTask " + taskId + " savePath: " + savePath
                + " curTask" + (curTask == null ? "null" : curTask.taskId));
        
        if (curTask != null && curTask.taskId == taskId) {
            if (errC == DownloadDelegate.ErrorCode.SUCCESS) {
                if (startTime > 0L) {
                    curTask.fileSize = System.currentTimeMillis() - startTime;
                    startTime = 0; // 重置时间
                }

                if (curTask.fileSize <= 0) { // 不足1ms时此值为0，做个下防崩溃的保护
                    curTask.fileSize = 0L;
                    curTask.errorCode = (int)(curTask.music.fileSize);
                } else {
                    curTask.errorCode = (int)(curTask.music.fileSize
                            / curTask.fileSize) * 1000;
                }

                curTask.music.downSize = curTask.music.fileSize;
                // state is Finished
                curTask.progress = 1f;
                curTask.state = DownloadState.Finished;

                IListMgr listMgr = ListMgrHolder.getListMgr();
                listMgr.addMusic("download.unfinish", curTask.music);

                ListType curTaskListName = ListType.LIST_LOCAL_ALL;
                MusicList musicList = listMgr.getListByName(curTaskListName.getName());
                int index = musicList.indexOfRid(curTask.music.rid);
                boolean hasLocalFile = MainService.getDownloadProxy().syncCheckHasLocalFile(
                        curTask.music, MusicQuality.AUTO);
                if (hasLocalFile) {
                    Logger2.info(TAG, "DownloadDelegate_Finish syncCheckHasLocalFile: "
                                    + hasLocalFile + "quality: " + curTask.music.downQuality);
                }
                if (index != -1 && index < musicList.size()) {
                    Music music = musicList.getMusic(index);
                    music.downQuality = curTask.music.downQuality;
                    music.downSize = curTask.music.downSize;
                    music.format = curTask.music.format;
                    music.filePath = curTask.music.filePath;
                    music.localFileState = Music.LocalFileState.EXIST;
                    musicList.updateMusic(music);
                } else {
                    listMgr.insertMusic2(curTaskListName.getName(), curTask.music, 0);
                }

                if (finishedList == null) {
                    finishedList = ListMgrHolder.getListMgr().getDefaultList(ListType.LIST_DOWNLOAD_FINISHED);
                }
                logDownloadResult(errC, errI, curTask);

                index = finishedList.indexOfRid(curTask.music.rid);
                if (index != -1 && index < finishedList.size()) {
                    Music music = finishedList.getMusic(index);
                    music.downQuality = curTask.music.downQuality;
                    music.downSize = curTask.music.downSize;
                    music.format = curTask.music.format;
                    music.filePath = curTask.music.filePath;
                    music.localFileState = Music.LocalFileState.EXIST;
                    finishedList.updateMusic(music);
                } else {
                    curTask.music.localFileState = Music.LocalFileState.EXIST;
                    listMgr.insertMusic2("download.finish", curTask.music, 0);
                }

                ChargeMusicMgr.getInstance().onMusicDownloaded(curTask.music);
                
                // 下载成功后，从未下载完成列表中删除（移动到downloadFinished列表中）
                taskList.remove(curTask);
            } else {
                logDownloadResult(errC, errI, curTask);
                curTask.state = DownloadState.Failed;
                notifyErrorResult(curTask.music, toPlayErrorCode(errC));
            }

            downloadingCount--;
            Logger2.info(TAG, "after downloadingCount--：" + downloadingCount);
            notifyTaskChanged(curTask);
            curTask = null;
            startNextTask();
        }
    }

    /*
     * 下载开始回调
     */
    @Override
    public final void onDownloadStart(int taskId, int statusCode, String originUrl, String saveFullPath, int totalLen, int fileType, int retryCounts, DownloadDelegate.DataSrc dataSrc) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1515] >> 3 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[] {taskId, statusCode, originUrl, saveFullPath, totalLen, fileType, retryCounts, dataSrc}, this, 12124).isSupported) {
            return;
        }

        Logger3.error(TAG, "DownloadDelegate_Start curTask " + taskId);
        if (curTask != null && curTask.taskId == taskId) {
            curTask.music.fileSize = totalLen;
            curTask.state = DownloadState.Downloading;
            // 暂存到未完成列表
            unfinishedList.updateMusic(curTask.music);

            startTime = System.currentTimeMillis();
            curTask.retryCount = retryCounts;
            Logger3.error(TAG, "DownloadDelegate_Start curTask " + taskId + " " + LogSwitch.getLogInfo(curTask.music));
            notifyTaskChanged(curTask);
        }
    }

    private void replaceTask(Music oldMusic, MusicQuality newMQ, Music newMusic) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1508] >> 0 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[] {oldMusic, newMQ, newMusic}, this, 12065).isSupported) {
            return;
        }

        if (curTask != null && curTask.music.rid == oldMusic.rid) {
            MainService.getDownloadProxy().stopDownTask(curTask.taskId);
            MainService.getDownloadProxy().deleteDownCache(curTask.music);
            newMusic.downQuality = newMQ;
            newMusic.downSize = 0;
            newMusic.format = "";
            newMusic.fileSize = 0;
            curTask.taskId = MainService.getDownloadProxy().addDownTask(newMusic, DownloadProxy.DownType.SONG,
                        newMQ, this, null);
        } else if (newMusic.downSize > 0) {
            MainService.getDownloadProxy().deleteDownCache(newMusic);
        }

        Logger3.debug(TAG, "替换时music obj id is: " + newMusic.hashCode());
        newMusic.downQuality = newMQ;
        newMusic.downSize = 0;
        newMusic.format = "";
        newMusic.fileSize = 0;

        // 如果任务列表中已经有此歌曲，改变下载质量
        DownloadTask find = findTask(newMusic.rid);
        if (find != null) {
            find.music = newMusic;
            if (find.state != DownloadState.Downloading) {
                find.state = DownloadState.Waiting;
            }
            find.progress = 0f;
            find.quality = newMQ;
        }
        if (unfinishedList == null) {
            unfinishedList = ListMgrHolder.getListMgr().getDefaultList(ListType.LIST_DOWNLOAD_UNFINISHED);
        }
        if (unfinishedList != null) {
            // 修改音质后更新已添加未完成列表
            unfinishedList.updateMusic(newMusic);
        }

        startNextTask();
        updateAddCount(1);
    }

    private void addNewTask(Music music, MusicQuality newMq) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1506] >> 7 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[] {music, newMq}, this, 12056).isSupported) {
            return;
        }

        DownloadTask task = newTask(music, newMq);
        taskList.add(task);
        if (unfinishedList == null) {
            unfinishedList = ListMgrHolder.getListMgr().getDefaultList(ListType.LIST_DOWNLOAD_UNFINISHED);
        }
        IListMgr listMgr = ListMgrHolder.getListMgr();
        int index = listMgr.indexOfMusic(unfinishedList.getName(), music);
        if (index < unfinishedList.size()) {
            task.music = unfinishedList.getMusic(index);
            task.music.downQuality = newMq;
            task.music.fileSize = 0L;
        }
        startNextTask();
        updateAddCount(1);

        // 输出下载日志
        logIndividualDownload(task);
    }

    private PlayDelegate.ErrorCode toPlayErrorCode(DownloadDelegate.ErrorCode e) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1523] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(e, this, 12185);
            if (result.isSupported) {
                return (PlayDelegate.ErrorCode) result.result;
            }
        }

        switch (e) {
        case SUCCESS:
            return PlayDelegate.ErrorCode.SUCCESS;
        case ANTISTEALING_FAILED:
            return PlayDelegate.ErrorCode.NETWORK_ERROR_ANTISTEALING;
        case NO_NET:
            return PlayDelegate.ErrorCode.NO_NETWORK;
        case NET_ERROR:
            return PlayDelegate.ErrorCode.NETWORK_ERROR_DOWNERR;
        case IO_ERROR:
            return PlayDelegate.ErrorCode.IO_ERROR;
        case NO_SDCARD:
            return PlayDelegate.ErrorCode.NO_SDCARD;
        case LIMIT_SPACE:
            return PlayDelegate.ErrorCode.LIMIT_SPACE_DOWNERR;
        case NOSPACE:
            return PlayDelegate.ErrorCode.NO_SPACE;
        case ONLYWIFI:
            return PlayDelegate.ErrorCode.ONLYWIFI;
        case OTHERS:
            return PlayDelegate.ErrorCode.OTHERDOWNERR;
        default:
            return PlayDelegate.ErrorCode.OTHERDOWNERR;
        }
    }

    private Music findFinishedMusic(long rid) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1523] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(rid, this, 12192);
            if (result.isSupported) {
                return (Music) result.result;
            }
        }

        if (finishedList == null) {
            finishedList = ListMgrHolder.getListMgr().getDefaultList(ListType.LIST_DOWNLOAD_FINISHED);
        }
        int index = finishedList.indexOfRid(rid);
        if (index != -1 && index < finishedList.size()) {
            return finishedList.getMusic(index);
        }
        return null;
    }

    private DownloadTask findTask(long rid) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1524] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(rid, this, 12199);
            if (result.isSupported) {
                return (DownloadTask) result.result;
            }
        }

        for (DownloadTask task : taskList) {
            if (task.music.rid == rid) {
                return task;
            }
        }
        return null;
    }

    private final void stopTask(DownloadTask task) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1495] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(task, this, 11964).isSupported) {
            return;
        }

        if (task.state != DownloadState.Failed) {
            stopCurrentTask(task);
            task.state = DownloadState.Paused;
            notifyTaskChanged(task);
        }
    }

    private void loadUnfinishedTasks() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1493] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 11947).isSupported) {
            return;
        }

        if (unfinishedList == null) {
            unfinishedList = ListMgrHolder.getListMgr().getDefaultList(ListType.LIST_DOWNLOAD_UNFINISHED);
        }
        if (unfinishedList != null) {
            for (Music music : unfinishedList) {
                DownloadTask task = buildTask(music, music.downQuality, DownloadState.Paused);
                if (task != null) {
                    taskList.add(task);
                }
            }
        }
    }

    private DownloadTask newTask(Music music, MusicQuality newMq) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1494] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[] {music, newMq}, this, 11957);
            if (result.isSupported) {
                return (DownloadTask) result.result;
            }
        }

        return buildTask(music, newMq, DownloadState.Waiting);
    }

    private DownloadTask buildTask(Music music, MusicQuality defaultMQ, DownloadState state) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1494] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[] {music, defaultMQ, state}, this, 11953);
            if (result.isSupported) {
                return (DownloadTask) result.result;
            }
        }

        DownloadTask task = new DownloadTask();
        task.music = music;
        music.downQuality = defaultMQ;
        task.state = state;
        task.progress = 0;
        task.quality = defaultMQ;
        long len = music.fileSize;
        if (len != 0) {
            task.progress = (float) music.downSize / len;
        }
        return task;
    }

    private void notifyAddResult(final Music music, final int result, final String msg) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1506] >> 0 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[] {music, result, msg}, this, 12049).isSupported) {
            return;
        }

        MessageBus.getInstance().removeListener(MessageTypes.OBSERVER_DOWNLOAD, new MessageBus.TypedSubscriber<QueueListener>(){

            @Override
            public void call() {
                byte[] innerSwitches = SwordSwitches.switches1;
                if (innerSwitches != null && (innerSwitches[1459] >> 6 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 11679).isSupported) {
                    return;
                }

                ob.onMusicChanged(music, result, msg);
            }
        });
    }

    private void notifyErrorResult(Music music, PlayDelegate.ErrorCode errorCode) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1503] >> 0 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[] {music, errorCode}, this, 12025).isSupported) {
            return;
        }

        int result = -11;
        String msg = "unknow";
        switch (errorCode) {
        case SUCCESS:
            msg = "下载成功";
            result = 100;
            break;
        case NOCOPYRIGHT:
            msg = "没有版权";
            result = -4;
            break;
        case NEED_VIP:
            msg = "需要购买vip";
            result = -5;
            break;
        case NEED_SING_SONG:
            msg = "需要购买单曲";
            result = -6;
            break;
        case NEED_ALBUM:
            msg = "需要购买专辑";
            result = -7;
            break;
        case ERROR_INVALID:
            msg = "音乐资源无效";
            result = -8;
            break;
        case NOT_ENOUGH:
            msg = "下载点数已用完";
            result = -9;
            break;
        case FETCH_SOURCE_FAILD:
            msg = "获取音质资源失败";
            result = -10;
            break;
        case NETWORK_ERROR_ANTISTEALING:
            msg = "获取歌曲链接失败";
            result = 101;
            break;
        case NO_NETWORK:
            msg = "网络异常";
            break;
        case NETWORK_ERROR_DOWNERR:
            msg = "网络异常";
            break;
        case IO_ERROR:
            msg = "本地读写错误";
            result = 102;
            break;
        case NO_SDCARD:
            msg = "SD卡异常";
            result = 103;
            break;
        case LIMIT_SPACE_DOWNERR:
            msg = "超出下载空间限制";
            result = 104;
            break;
        case NO_SPACE:
            msg = "SD卡存储空间已满";
            result = 105;
            break;
        case ONLYWIFI:
            msg = "仅WIFI状态可下载";
            result = 106;
            break;
        case OTHERDOWNERR:
            msg = "其他未知下载错误";
            result = 107;
            break;
        case NETWORK_ERROR:
            msg = "网络异常";
            break;
        case NO_COPYRIGHT_LOCATION:
            msg = "所在区域无版权";
            result = 108;
            break;
        case NEED_TS_VIP:
            msg = "需要购买听书vip";
            result = 109;
            break;
        case NEED_SUPER_VIP:
            msg = "需要超级会员";
            result = 110;
            break;
        default:
            result = -4;
            break;
        }
        notifyAddResult(music, result, msg);
    }

    private void notifyProgress(final DownloadTask task) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1534] >> 4 & 1) > 0 && SwordProxy.proxyOneArg(task, this, 12277).isSupported) {
            return;
        }

        MessageBus.getInstance().addUniqueListener(MessageTypes.OBSERVER_DOWNLOAD, new MessageBus.TypedSubscriber<QueueListener>() {
            @Override
            public void call() {
                byte[] innerSwitches = SwordSwitches.switches1;
                if (innerSwitches != null && (innerSwitches[1460] >> 0 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 11681).isSupported) {
                    return;
                }

                ob.onQueueChanged(task);
            }
        });
    }

    private void notifyTaskChanged(final DownloadTask task) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1525] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(task, this, 12206).isSupported) {
            return;
        }

        MessageBus.getInstance().addUniqueListener(MessageTypes.OBSERVER_DOWNLOAD, new MessageBus.TypedSubscriber<QueueListener>() {
            @Override
            public void call() {
                byte[] innerSwitches = SwordSwitches.switches1;
                if (innerSwitches != null && (innerSwitches[1459] >> 5 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 11678).isSupported) {
                    return;
                }

                ob.onQueueReplaced(task);
            }
        });

        if ((task.state == DownloadState.Finished || task.state == DownloadState.Failed)
                && task.music != null) {
            LibraryLoader.decode("", "");
            String na = task.music.name;
            LibraryLoader.decode("", "");
            String author = task.music.artist;
            LibraryLoader.decode("", "");
            String album = task.music.album;
            LibraryLoader.decode("", "");
            LibraryLoader.decode("", "");
            long rid = task.music.rid;
            LibraryLoader.decode("", "");
            LibraryLoader.decode("", "");
            String source = task.music.psrc;
        }
    }

    private void updateAddCount(final int add) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1497] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(add, this, 11982).isSupported) {
            return;
        }

        final int total = ConfigFacade.getInt("download", "download_add_count", 0) + add;
        ConfigFacade.setInt("download", "download_add_count", total, true);
        MessageBus.getInstance().addUniqueListener(MessageTypes.OBSERVER_DOWNLOAD, new MessageBus.TypedSubscriber<QueueListener>() {

            @Override
            public void call() {
                byte[] innerSwitches = SwordSwitches.switches1;
                if (innerSwitches != null && (innerSwitches[1458] >> 1 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 11666).isSupported) {
                    return;
                }

                ob.onIndexChanged(total);
            }
        });
    }

    /**
     * 不管下载成功与失败都会输出下载日志
     */
    private void logDownloadResult(DownloadDelegate.ErrorCode result, ErrorExtraInfo errorInfo, DownloadTask task) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1526] >> 4 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[] {result, errorInfo, task}, this, 12213).isSupported) {
            return;
        }

        if (task == null || task.music == null) return ;
        
        StringBuilder errorContent = new StringBuilder();
        // 成功及无网、无SD卡、空间不足、仅WIFI时为 0，其他为 -1
        if (result == DownloadDelegate.ErrorCode.SUCCESS) {
            errorContent.append("ERROR_CODE:").append(0);
        } else if (result == DownloadDelegate.ErrorCode.NO_NET || result == DownloadDelegate.ErrorCode.NO_SDCARD
                || result == DownloadDelegate.ErrorCode.NOSPACE || result == DownloadDelegate.ErrorCode.ONLYWIFI ) {
            errorContent.append("ERROR_CODE:").append(0);
        } else {
            errorContent.append("ERROR_CODE:").append(-1);
        }
        errorContent.append("|SUBCODE:").append(result != null ? result.ordinal() : 0);
        errorContent.append("|NA:").append(task.music.name);
        errorContent.append("|AR:").append(task.music.artist);
        errorContent.append("|AL:").append(task.music.album);
        errorContent.append("|BR:").append(task.retryCount);
        errorContent.append("|RID:").append(task.music.rid);
        errorContent.append("|SPEED:").append(task.errorCode);
        errorContent.append("|PSRC:").append(task.music.psrc);

        errorContent.append("|SONGTYPE:").append("1");
        errorContent.append("|DOWNTIME:").append(task.fileSize);
        errorContent.append("|SPEED:").append(task.errorCode);
        errorContent.append("|FISIZE:").append(task.music.downSize);// 歌曲大小
        errorContent.append("|QUALITY:").append(task.quality);// 音质
        errorContent.append("|FMT:").append(task.music.format);// 后缀
        errorContent.append("|SUB_ID:").append(task.music.subId);
        errorContent.append("|PTYPE:").append(task.music.isPayMusic() ? 3 : 1);// 版权类型
        if (1 == task.music.audioType) {// 长音频
            errorContent.append("|SUBTYPE:").append("LONGAUDIO");
        } else {
            if (task.music.subType == 1) { // 黑胶
                errorContent.append("|SUBTYPE:").append("VINYL");
            } else if (task.music.subType == 3) { // 独家
                errorContent.append("|SUBTYPE:").append("501");
            } else {
                errorContent.append("|SUBTYPE:").append("MUSIC");
            }
        }

        // 下载搜索功能接入日志
        String source = task.music.psrc;
        if (source != null && (source.contains("搜索") || source.contains("Search"))) {
            String defaultkeyword = cn.zenrevik.base.log.SearchConvertLog.getInstance().getKeyword();
            String keyword = !TextUtils.isEmpty(task.music.searchKeyword) ? task.music.searchKeyword : defaultkeyword;
            errorContent.append("|keyword:").append(keyword);
            String snum = cn.zenrevik.base.log.SearchConvertLog.getInstance().getSNum();
            snum = !TextUtils.isEmpty(task.music.searchNum) ? task.music.searchNum : snum;
            errorContent.append("|SNUM:").append(snum);
            String searchNo = cn.zenrevik.base.log.SearchConvertLog.getInstance().getSearchNo();
            searchNo = !TextUtils.isEmpty(task.music.searchNo) ? task.music.searchNo : searchNo;
            errorContent.append("|SEARCHNO:").append(searchNo);
            String searchgroup = task.music.searchGroup;
            searchgroup = !TextUtils.isEmpty(searchgroup) ? searchgroup : "default";
            errorContent.append("|searchgroup:").append(searchgroup);
            String searchMode = cn.zenrevik.base.log.SearchConvertLog.getInstance().getSearchMode();
            searchMode = !TextUtils.isEmpty(task.music.searchMode) ? task.music.searchMode : searchMode;
            errorContent.append("|SEARCHMODE:").append(searchMode);
        }
        if (errorInfo != null) {
            errorContent.append("|ERROR_DESC:").append(errorInfo.errorDescribe);
            errorContent.append("|MP_ERRDESC:").append(errorInfo.nativeMpError);
            errorContent.append("|EXCEPTION_TYPE:").append(errorInfo.exception);
            String host = HttpUtil.getHost2(errorInfo.url);
            errorContent.append("|HTTPHOST:").append(host);
            errorContent.append("|HTTPCODE:").append(errorInfo.code);
            errorContent.append("|RESPONSE_CODE:").append(errorInfo.response_code);
            errorContent.append("|COMPONENT_TYPE:").append(errorInfo.describeContents());
            errorContent.append("|HOSTIP:").append(errorInfo.cdnIP);
            String ip = TextUtils.isEmpty(errorInfo.serverIp) ? errorInfo.cdnIP : errorInfo.serverIp;
            errorContent.append("|SERVERIP:").append(ip);
            errorContent.append("|HTTPURL:").append(errorInfo.url);
        } else {
            errorContent.append("|HTTPCODE:").append(0);
            errorContent.append("|RESPONSE_CODE:").append(200);
        }

        Logger3.sendLog(LogDef.LogType.DOWN_MUSIC.name(), errorContent.toString(), 0);
    }

    /**
     * 下载类，输出下载日志
     */
    private void logIndividualDownload(DownloadTask task) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1535] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(task, this, 12283).isSupported) {
            return;
        }

        if (ConfigFacade.getBoolean("appconfig", "isIndividualLogShow", true)) {
            if (task.music != null && task.music.rid > 0) {
                StringBuilder si = new StringBuilder();
                si.append("RID:").append(task.music.rid);
                si.append("|NA:").append(task.music.name);
                si.append("|AR:").append(task.music.artist);
                si.append("|AL:").append(task.music.album);
                LogReporter.report(LogDef.LogType.RD_DOWNLOAD_MUSIC.name(), si.toString(), 0);
            }
        }
    }

    // 开始下下载任务
    private void startDownload(DownloadTask task) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1495] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(task, this, 11968).isSupported) {
            return;
        }

        Logger3.debug(TAG, "向缓存模块发消息开始下载,当前歌曲：" + task.music.name);
        task.taskId = MainService.getDownloadProxy().addDownTask(task.music, DownloadProxy.DownType.SONG, task.quality,
                        this, null);
        curTask = task;
        task.state = DownloadState.Preparing;
        notifyTaskChanged(task);
    }

    private void startNextTask() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1494] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 11960).isSupported) {
            return;
        }

        Logger3.debug(TAG, "开始下一个下载任务");
        if (downloadingCount >= 1) {
            Logger3.error(TAG, "已有正在下载的任务，等得");
            return;
        }

        for (DownloadTask task : taskList) {
            if (task.state == DownloadState.Waiting) {
                startDownload(task);
                downloadingCount++;
                Logger2.info(TAG, "after downloadingCount++：" + downloadingCount);
                break;
            }
        }
    }

    private void stopCurrentTask(DownloadTask task) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1496] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(task, this, 11974).isSupported) {
            return;
        }

        if (curTask != null && task.taskId == curTask.taskId && task.state == DownloadState.Downloading) {
            Logger3.debug(TAG, "向缓存模块发消息停止缓存,当前歌曲：" + task.music.name);
            MainService.getDownloadProxy().stopDownTask(task.taskId);
            downloadingCount--;
            Logger2.info(TAG, "after downloadingCount--：" + downloadingCount);
            curTask = null;
        }
    }

    @Override
    public final void init() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1498] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 11985).isSupported) {
            return;
        }

        // 监听网络切换
        MessageBus.getInstance().addTypedListener(MessageTypes.OBSERVER_APP, wifiListener);

        finishedList = ListMgrHolder.getListMgr().getDefaultList(ListType.LIST_DOWNLOAD_FINISHED);
        unfinishedList = ListMgrHolder.getListMgr().getDefaultList(ListType.LIST_DOWNLOAD_UNFINISHED);

        loadUnfinishedTasks();
    }

    @Override
    public final void addDownload(final Music music, final MusicQuality newMq,
            boolean showVipFloat) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1499] >> 0 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[] {music, newMq, showVipFloat}, this, 11993).isSupported) {
            return;
        }

        if (music == null || music.hasInvalidRid()) {
            Logger3.error(TAG, "歌曲为空或者，id不大于0");
            notifyAddResult(music, -3, "歌曲为空或者，id不大于0");
            return;
        }
        
        if (music.subType == 1) {
            Logger2.info(TAG, "黑胶歌曲不支持下载");
            notifyAddResult(music, -3, "黑胶歌曲不支持下载");
            return;
        }

        final Music currentSong;
        Logger2.info(TAG, "歌曲 " + music.name + " " + music.rid + newMq + " addTask");
        if (unfinishedList == null) {
            unfinishedList = ListMgrHolder.getListMgr().getDefaultList(ListType.LIST_DOWNLOAD_UNFINISHED);
        }

        if (unfinishedList != null) {
            int index = unfinishedList.indexOfRid(music.rid);
            if (-1 == index || index >= unfinishedList.size()) {
                // 没有在下载列表里找到

            } else {
                // 已经在下载列表中
                currentSong = unfinishedList.getMusic(index);
                if (currentSong.downQuality == null
                        || newMq.ordinal() > currentSong.downQuality.ordinal()) {
                    // 高音质的
                    music.downQuality = newMq;
                    MusicChargeChecker.checkDownload(music, false, -1, new ChargeCallback() {
                        @Override
                        public void onCheckPassed() {
                            byte[] innerSwitches = SwordSwitches.switches1;
                            if (innerSwitches != null && (innerSwitches[1459] >> 4 & 1) > 0
                                    && SwordProxy.proxyOneArg(null, this, 11677).isSupported) {
                                return;
                            }

                            Logger2.info(TAG, "歌曲 " + currentSong.name + " " + currentSong.rid
                                    + " " + currentSong.downQuality + " continueAddHighQualityTask");
                            replaceTask(music, newMq, currentSong);
                            notifyAddResult(music, 0, "已添加");
                        }

                        @Override
                        public void onCheckRefused(PlayDelegate.ErrorCode error) {
                            byte[] innerSwitches = SwordSwitches.switches1;
                            if (innerSwitches != null && (innerSwitches[1460] >> 4 & 1) > 0
                                    && SwordProxy.proxyOneArg(error, this, 11685).isSupported) {
                                return;
                            }

                            Logger3.error(TAG, "歌曲 " + currentSong.name + " " + currentSong.rid + " onCheckRefused " + error);
                            notifyErrorResult(currentSong, error);
                        }

                    });
                } else {
                    // 低音质的
                    Logger3.error(TAG, "歌曲 " + music.name + " " + music.rid + " 歌曲已经在下载了 ");
                    notifyAddResult(currentSong, -1, "歌曲已经在下载了");
                    DownloadTask task = findTask(music.rid);
                    if (task.state == DownloadState.Paused || task.state == DownloadState.Failed) {
                        PlayerManager.getDownloadMgr().updateTask(task, true);
                    }
                }
                return;
            }
        }


        currentSong = findFinishedMusic(music.rid);
        if (currentSong != null) {
            if (MainService.getDownloadProxy().syncCheckHasLocalFile(currentSong, MusicQuality.AUTO)
                    && currentSong.downQuality.ordinal() >= newMq.ordinal()) {
                // 相同或低音质，不需要下载
                music.downQuality = currentSong.downQuality;
                Logger3.error(TAG, "歌曲 " + currentSong.name + " " + currentSong.rid
                        + " 歌曲已经下载完成 ");
                notifyAddResult(currentSong, -2, "歌曲已经下载完成");
                return;
            }else{
                currentSong.downSize = 0;
            }
        }
        music.downQuality = newMq;
        MusicChargeChecker.checkDownload(music, false, -1, new ChargeCallback() {
            @Override
            public void onCheckPassed() {
                byte[] innerSwitches = SwordSwitches.switches1;
                if (innerSwitches != null && (innerSwitches[1460] >> 2 & 1) > 0
                        && SwordProxy.proxyOneArg(null, this, 11683).isSupported) {
                    return;
                }

                Logger2.info(TAG, "歌曲 " + music.name + " " + music.rid
                        + music.downQuality + " continueAddHighQualityTask");
                addNewTask(music, newMq);
                notifyAddResult(music, 0, "已添加");
            }

            @Override
            public void onCheckRefused(PlayDelegate.ErrorCode error) {
                byte[] innerSwitches = SwordSwitches.switches1;
                if (innerSwitches != null && (innerSwitches[1461] >> 1 & 1) > 0
                        && SwordProxy.proxyOneArg(error, this, 11690).isSupported) {
                    return;
                }

                Logger3.error(TAG, "歌曲 " + music.name + " " + music.rid
                        + " onCheckRefused " + error);
                notifyErrorResult(music, error);
            }
        });
    }

    @Override
    public final List<DownloadTask> getTasks() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1512] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12099);
            if (result.isSupported) {
                return (List<DownloadTask>) result.result;
            }
        }

        if (taskList.size() <= 0) {
            if (unfinishedList == null) {
                unfinishedList = ListMgrHolder.getListMgr().getDefaultList(ListType.LIST_DOWNLOAD_UNFINISHED);
            }
            if (unfinishedList != null) {
                for (Music music : unfinishedList) {
                    DownloadTask task = buildTask(music, music.downQuality, DownloadState.Paused);
                    if (task != null) {
                        taskList.add(task);
                    }
                }
            }
        }
        return taskList;
    }

    @Override
    public final boolean hasTask(DownloadTask task) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1510] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(task, this, 12088);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        Logger3.debug(TAG, "下载：deleteTask");
        stopCurrentTask(task);
        taskList.remove(task);

        MainService.getDownloadProxy().deleteDownCache(task.music);
        ListMgrHolder.getListMgr().addMusic(unfinishedList.getName(), task.music);

        startNextTask();
        return true;
    }

    @Override
    public final void release() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1498] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 11990).isSupported) {
            return;
        }

        ConfigFacade.setInt("download", "download_add_count", 0, false);
        MessageBus.getInstance().removeTypedListener(MessageTypes.OBSERVER_APP, wifiListener);
    }

    @Override
    public final boolean removeTask(DownloadTask task) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1514] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(task, this, 12113);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        Logger3.debug(TAG, "下载：pauseTask");
        stopTask(task);
        startNextTask();
        return true;
    }

    public final boolean pauseAllTasks() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1514] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 12118);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        Logger3.debug(TAG, "下载：pauseAllTasks");

        for (DownloadTask task : taskList) {
            stopTask(task);
        }
        return true;
    }

    @Override
    public final void updateTask(DownloadTask task, boolean isContinue) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1513] >> 1 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[] {task, isContinue}, this, 12106).isSupported) {
            return;
        }

        Logger3.debug(TAG, "下载：startTask");
        task.state = DownloadState.Waiting;
        notifyTaskChanged(task);
        startNextTask();
    }
}

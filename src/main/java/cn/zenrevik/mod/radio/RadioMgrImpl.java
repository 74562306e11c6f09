/*
 * Keeps a single radio play list filled with songs from the network and trims entries that have
 * already been played. playRadio points the default radio list at a radio id and hands it to play
 * control. checkNowPlayingRadio then asks for more songs when fewer than three remain, either on a
 * pooled NET thread (RequestMusicsThread) or through the free-radio SDK call. Both paths end in
 * onRadioMusicsLoaded, which adds the songs and may start playback. The requestingRadios map is
 * shared by these steps and stops a second request for the same radio while one is in flight.
 * addPlayListener must be called for the trimming on prepare or error to happen, and release
 * undoes it.
 */
package cn.zenrevik.mod.radio;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import observer.MusicChangeListener;

import player.callback.PlaybackListener;
import callback.RadioObserver;

import cn.zenrevik.base.bean.ApiResult;
import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.bean.online.BaseOnlineSection;
import cn.zenrevik.base.bean.quku.MusicInfo;
import cn.zenrevik.base.log.AppLog;
import cn.zenrevik.base.log.LogDef;
import cn.zenrevik.base.log.LogReporter;
import cn.zenrevik.base.log.Logger;
import cn.zenrevik.base.log.QualityFetcher;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.base.util.NetworkStateUtil;
import cn.zenrevik.base.util.ScreenUtils;
import cn.zenrevik.mod.list.IListMgr;
import cn.zenrevik.mod.playcontrol.PlayControlHolder;
import cn.zenrevik.mod.quku.QukuRequestState;
import cn.zenrevik.open.KwOpenSdk;
import cn.zenrevik.open.KwResultCallback;
import cn.zenrevik.open.QukuApi;
import cn.zenrevik.service.PlayDelegate;
import cn.zenrevik.service.PlayProxy;
import cn.zenrevik.unkeep.base.bean.BytesResult;
import cn.zenrevik.unkeep.base.bean.PlayFrom;
import cn.zenrevik.unkeep.base.bean.online.OnlineMusic;
import cn.zenrevik.unkeep.mod.playcontrol.PlayControlImpl;

import java.util.HashMap;
import java.util.List;

import app.messaging.MessageBus;
import app.messaging.MessageTypes;

import app.model.ListMgrHolder;

import app.online.OnlineRootInfo;

import player.PlayerManager;

public class RadioMgrImpl implements RadioMgr {
    private static final String TAG = "RadioMgrImpl";
    /**
     * Per-radio in-flight flag: set to true before a request is dispatched and removed when its
     * result is handled, so at most one request per radio runs at a time.
     */
    @SuppressLint("UseSparseArrays")
    protected HashMap<Integer, Boolean> requestingRadios = new HashMap<Integer, Boolean>();
    /**
     * Used only by the Quku path of RequestMusicsThread, which removes the finished request's id
     * from it if present.
     */
    protected HashMap<Integer, Boolean> pendingMoreRequests = new HashMap<Integer, Boolean>();
    /**
     * Holds the source string passed to playRadio, not its showName; removePlayedRadios hands it
     * back to checkNowPlayingRadio.
     */
    protected String currentRadioName;
    /**
     * Applied to play control only when onRadioMusicsLoaded starts an empty, stopped radio list.
     */
    protected PlayFrom playFrom = PlayFrom.AUTOPLAY;

    /**
     * Runs both after a song is prepared and after a play error, so the list is trimmed and topped
     * up in either case; it is active only between addPlayListener and release.
     */
    private MusicChangeListener playListener = new MusicChangeListener() {
        @Override
        public void onMusicPrepared(Music music) {
            removePlayedRadios();
        }

        @Override
        public void onPlayError(PlayDelegate.ErrorCode errorCode) {
            removePlayedRadios();
        }
    };

    /**
     * Stores the PlayFrom before delegating, so a later auto-start in onRadioMusicsLoaded reports
     * this origin.
     */
    @Override
    public boolean startRadio(int radioID, String showName, String from, PlayFrom play) {
        playFrom = play;
        return playRadio(radioID, showName, from);
    }

    /**
     * Returns early unless a radio list is playing, it holds fewer than three songs, and no
     * request for that radio is already running.
     */
    public void checkNowPlayingRadio(String from) {
        MusicList nowPlayingList = PlayControlHolder.get().getCurPlayList();
        if (nowPlayingList == null) {
            Logger.debug(TAG, "[checkNowPlayingRadioMusics] nowPlayingList is null");
            return;
        }

        ListType listType = nowPlayingList.getType();
        if (listType != ListType.LIST_RADIO) {
            Logger.debug(TAG, "[checkNowPlayingRadioMusics] is not playing radio");
            return;
        }

        int radioID = nowPlayingList.getRadioId();
        String radioName = nowPlayingList.getShowName();
        int size = nowPlayingList.size();
        Logger.debug(TAG, "[checkNowPlayingRadioMusics] nowPlayingList.size():" + size);
        // For example, a size of 2 goes on to request more, while a size of 3 returns here.
        boolean bNeedRequestMore = size < 3;// 列表少于3首歌曲检测是否需要带出更多歌曲
        if (!bNeedRequestMore) {
            Logger.debug(TAG, "[checkNowPlayingRadioMusics] fid = " + radioID + ", bNeedRequestMore = " + bNeedRequestMore);
            return;
        }

        // A missing entry counts as not requesting, so the first check for a radio always goes
        // ahead.
        Boolean isRequesting = requestingRadios.get(radioID);
        if (isRequesting != null && isRequesting) {
            Logger.debug(TAG, "[checkNowPlayingRadioMusics] already has thread requesting musics for the radio");
            return;
        }
        // Observers are told the request has started before it is dispatched; the matching finish
        // notice comes from onRadioMusicsLoaded.
        MessageBus.getInstance().asyncNotify(MessageTypes.RADIO, new MessageBus.TypedSubscriber<RadioObserver>() {
            @Override
            public void call() {
                ob.onRadioRequestStart(radioID);
            }
        });
        // The flag is set on the calling thread before the work is queued, so a call arriving
        // meanwhile sees it and returns.
        requestingRadios.put(radioID, true);
        // This id takes the SDK free-radio path instead of the threaded parser path; both report
        // back through onRadioMusicsLoaded.
        if (radioID == 999999) {
            requestMoreMusics(radioID);
        } else {
            RequestMusicsThread requestThread = new RequestMusicsThread();
            requestThread.requestId = radioID;
            requestThread.radioName = radioName;
            requestThread.sourceTag = from;
            KwThreadPool.runThread(KwThreadPool.JobType.NET, requestThread);
        }
    }

    /**
     * Fetches one page of songs for requestId with up to three tries, and records quality stats
     * keyed by this thread's id. With useQukuSource the result goes to callback as an
     * OnlineRootInfo; otherwise it goes to onRadioMusicsLoaded. The callback must be set whenever
     * useQukuSource is true.
     */
    protected class RequestMusicsThread extends Thread {
        private static final String TAG = "RqstMoreMusicsThread";
        public int requestId = 0;
        public String radioName = null;
        public int pageSize = 20;
        public String sourceTag;
        public boolean useQukuSource = false;
        public QukuApi.RequestListener callback;
        @Override
        public void run() {
            // The request API takes an array of ids, so the single id is wrapped.
            int[] rqstIds = new int[1];
            rqstIds[0] = requestId;
            RadioMusicRequest request = new RadioMusicRequestImpl();
            Logger.debug(TAG, "[run] run in. mRqstId = " + requestId);
            // startRecord here is paired with exactly one recordFailure or recordSuccess below,
            // all using the current thread id.
            QualityFetcher.getInstance().startRecord(LogDef.LogType.RADIO.name(), null, QualityFetcher.DEFAULT_STEP, Thread.currentThread().getId());

            List<Music> list = null;
            List<MusicInfo> musicInfoList = null;
            BytesResult returnValue = null;
            // up to three attempts
            for (int i = 0; i < 3; i++) {
                // Three null or none results in a row leave both lists null, which is reported as
                // a failure below.
                returnValue = request.requestMusics(rqstIds, pageSize);
                // The first usable response is parsed and ends the loop, even if parsing then
                // yields null.
                if (returnValue != null && returnValue.resultType != BytesResult.ResultType.none) {
                    if (useQukuSource) {
                        musicInfoList = RadioParser.parseMusicInfos(returnValue.data, requestId);
                    } else {
                        list = RadioParser.parseMusics(returnValue.data, requestId, sourceTag);
                    }
                    break;
                }
                Logger.error(TAG, "[run] synRequestRadioMusics failed");
            }
            // A failure is logged with the radio id and name, using an empty string for a null
            // name.
            if (list == null && musicInfoList == null) {
                LogReporter.report(LogDef.LogType.RADIO.name(), "RADIOID:" + requestId + "|RADIONA:" + (radioName == null ? "" : radioName), 1);
                QualityFetcher.getInstance().recordFailure(LogDef.LogType.RADIO.name(), Thread.currentThread().getId());
            } else {
                QualityFetcher.getInstance().recordSuccess(LogDef.LogType.RADIO.name(), Thread.currentThread().getId());
            }
            // The two sources never mix: only one of the lists can be filled, depending on
            // useQukuSource.
            if(useQukuSource){
                if (musicInfoList != null && musicInfoList.size() > 0) {
                    OnlineRootInfo onlineRoot = new OnlineRootInfo();
                    BaseOnlineSection section = new OnlineMusic();
                    section.setTitle(radioName);
                    section.addItems(musicInfoList);
                    onlineRoot.addSection(section);
                    callback.onRequestFinish(QukuRequestState.SUCCESS, "请求成功", onlineRoot);
                } else {
                    callback.onRequestFinish(QukuRequestState.FAILURE, "请求数据为空", null);
                }
                // Only a true entry is removed; a false or missing entry is left as it is.
                Boolean isExist = pendingMoreRequests.get(requestId);
                if (isExist != null && isExist) {
                    pendingMoreRequests.remove(requestId);
                }
            }else{
                // A null list is passed on too, so the in-flight flag is still cleared and
                // observers get a failed finish.
                onRadioMusicsLoaded(requestId, list);
                Logger.debug(TAG, "[run] run out. mRqstId = " + requestId);
            }

        }
    }

    /**
     * Callers may pass null or an empty list for a failed fetch; the finish notice reports true
     * only for a non-empty list.
     */
    public void onRadioMusicsLoaded(final int radioID, final List<Music> musics) {
        MessageBus.getInstance().asyncNotify(MessageTypes.RADIO, new MessageBus.TypedSubscriber<RadioObserver>() {
            @Override
            public void call() {
                ob.onRadioRequestFinish(radioID, musics != null && !musics.isEmpty());
            }
        });
        // The list and play-control work runs through asyncRun, not on the thread that fetched the
        // songs.
        MessageBus.getInstance().asyncRun(new MessageBus.Subscriber() {
            @Override
            public void call() {
                // A missing entry means no request was registered for this radio, so the result is
                // dropped.
                Boolean isRequesting = requestingRadios.get(radioID);
                if (isRequesting == null) {
                    Logger.warn(TAG, "[onRequestMusicsFinish] cannot find the task");
                    return;
                }

                // The entry is removed before the later checks, so even a stopped or empty result
                // frees the radio for a new request.
                requestingRadios.remove(radioID);
                if (!isRequesting) {
                    Logger.warn(TAG, "[onRequestMusicsFinish] the task is already stopped");
                    return;
                }

                if (musics == null || musics.size() < 1) {
                    Logger.debug(TAG, "[onRequestMusicsFinish] music list is empty");
                    return;
                }

                Logger.debug(TAG, "[onRequestMusicsFinish] musics.size() = " + musics.size());

                MusicList nowPlayingList = PlayControlHolder.get().getCurPlayList();
                // Computed before adding the songs: an empty radio list for this id that is
                // stopped or not yet started should begin playing once it is filled.
                boolean bNeedNotifyPlayCtrl = nowPlayingList != null && nowPlayingList.getType() == ListType.LIST_RADIO && nowPlayingList.getRadioId() == radioID && nowPlayingList.size() < 1
                        && (PlayControlHolder.get().getStatus() == PlayProxy.Status.STOP
                        || PlayControlHolder.get().getStatus() == PlayProxy.Status.INIT);

                // only add the musics if they belong to the radio that is playing now
                if (nowPlayingList != null && nowPlayingList.getType() == ListType.LIST_RADIO && nowPlayingList.getRadioId() == radioID) {
                    AppLog.info(TAG, String.format("电台ID:%s musicSize:%s", radioID, musics.size()));
                    ListMgrHolder.getListMgr().addMusics(ListType.LIST_RADIO.getTypeName(), musics);
                }
                Logger.debug(TAG, "[onRequestMusicsFinish] bNeedNotifyPlayCtrl = " + bNeedNotifyPlayCtrl);
                // The size is read again after addMusics, so playback starts from index 0 only if
                // the list now has entries; e.g. an empty stopped list that gets 20 songs starts
                // at the first one.
                if (bNeedNotifyPlayCtrl && nowPlayingList.size() > 0) {
                    PlayControlImpl playControl = (PlayControlImpl) PlayerManager.getPlayControl();
                    playControl.playListFromPosition(nowPlayingList, 0, 0);
                    playControl.setPlayFrom(playFrom);
                    return;
                }
            }

        });
    }

    /**
     * Returns true when the radio is already playing, or when play control accepted the list and
     * the network is up. It returns false for an empty showName, a missing default list, a
     * play-control failure or no network.
     */
    public boolean playRadio(int fid, String showName, String fromStr) {
        // This case throws instead of returning false, so callers must expect the exception.
        if (ScreenUtils.isRadioUnsupported()) {
            throw new RuntimeException("此版本不支持电台播放");
        }
        // Stored before validation, so even a call that returns false changes the source used
        // later by removePlayedRadios.
        currentRadioName = fromStr;
        if (TextUtils.isEmpty(showName)) {
            Logger.warn(TAG, "[playRadio] showName is empty");
            return false;
        }
        Logger.debug(TAG, "[playRadio] id = " + fid + ", name = " + showName);

        MusicList nowPlayingList = PlayControlHolder.get().getCurPlayList();
        // Only the PLAYING status takes this shortcut; a paused or stopped radio with the same id
        // goes through the full setup below.
        if (nowPlayingList != null && nowPlayingList.getType() == ListType.LIST_RADIO && nowPlayingList.getRadioId() == fid
                && PlayControlHolder.get().getStatus() == PlayProxy.Status.PLAYING) {
            // requested radio is playing already, just check musics
            Logger.debug(TAG, "[playRadio] requested radio is playing already");
            checkNowPlayingRadio(fromStr);
            return true;
        }
        IListMgr listMgr = ListMgrHolder.getListMgr();
        MusicList radioList = listMgr.getDefaultList(ListType.LIST_RADIO);
        if (radioList == null) {
            Logger.error(TAG, "[playRadio] get radio list failed");
            return false;
        }
        listMgr.containsList(radioList.getName());

        // Songs from another radio are cleared from index 0 across the whole list before the id is
        // changed, so the two radios' songs never mix in the list.
        if (radioList.getRadioId() != fid) {
            // 点击的电台与默认列表设置的电台不同
            Logger.debug(TAG, "[playRadio] reset radio list");
            if (radioList.size() > 0) {
                if (!listMgr.moveMusic(ListType.LIST_RADIO.getTypeName(), 0, radioList.size())) {
                    Logger.error(TAG, "[playRadio] remove songs failed, size = " + radioList.size());
                }
            }
            radioList.setRadioId(fid);
        }
        // Copied after any reset, so the copy reflects the list for the new id.
        ListMgrHolder.getListMgr().copyList(radioList.getName(), showName);

        if (!PlayControlHolder.get().playRadio(radioList)) {
            Logger.error(TAG, "[playRadio] call playControl.playRadio failed");
            return false;
        }
        if (NetworkStateUtil.isConnected()) {
            checkNowPlayingRadio(fromStr);
            return true;
        }
        // 无网络的情况
        MessageBus.getInstance().asyncNotify(MessageTypes.PLAY_CONTROL, new MessageBus.TypedSubscriber<PlaybackListener>() {
            @Override
            public void call() {
                ob.onPlayError(PlayDelegate.ErrorCode.NETWORK_ERROR);
            }
        });
        // Play control has already accepted the list here, but false is returned and observers get
        // NETWORK_ERROR because no songs can be fetched.
        return false;
    }

    /**
     * Runs the top-up check first, then asks play control how many entries to drop and passes that
     * count to moveMusic starting at index 0.
     */
    public void removePlayedRadios() {
        checkNowPlayingRadio(currentRadioName);
        MusicList nowPlayingList = PlayControlHolder.get().getCurPlayList();
        if (nowPlayingList == null || nowPlayingList.getType() != ListType.LIST_RADIO) {
            Logger.debug(TAG, "[removePlayedRadios] is not playing radio");
            return;
        }

        // For example, a count of 2 passes start 0 and count 2; zero or a negative count does
        // nothing.
        int nDelCount = PlayControlHolder.get().getRadioDeleteCount();
        Logger.debug(TAG, "[removePlayedRadios] should delete " + nDelCount + " radios");
        if (nDelCount > 0) {
            try {
                // Exceptions are logged rather than rethrown, so a failed trim does not break the
                // play listener that called this.
                ListMgrHolder.getListMgr().moveMusic(ListType.LIST_RADIO.getTypeName(), 0, nDelCount);
            } catch (Exception e) {
                AppLog.error(TAG, " m:removePlayedRadios ", e);
            }
        }
    }

    // 请求限免电台
    private void requestMoreMusics(final int radioID) {
        // Asks for five songs starting at offset 0; the result arrives in the callback, not in
        // this method.
        KwOpenSdk.requestFreeRadio(0, 5, new KwResultCallback<List<Music>>() {
            @Override
            public void onResult(ApiResult<List<Music>> result) {
                // On failure a log is written and onRadioMusicsLoaded is called with no songs.
                if (result.isOk()) {
                    onRadioMusicsLoaded(radioID, result.getData());
                } else {
                    AppLog.info(TAG, "请求限免电台数据失败：" + result.getMessage());
                    onRadioMusicsLoaded(radioID, null);
                }
            }
        });
    }

    /**
     * Must be called for playListener to start receiving PLAY_CONTROL events.
     */
    @Override
    public void addPlayListener() {
        MessageBus.getInstance().addTypedListener(MessageTypes.PLAY_CONTROL, playListener);
    }

    /**
     * Removes the same listener instance that addPlayListener registered.
     */
    @Override
    public void release() {
        MessageBus.getInstance().removeTypedListener(MessageTypes.PLAY_CONTROL, playListener);
    }
}

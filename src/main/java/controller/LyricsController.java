package controller;

import app.messaging.MessageBus;
import app.messaging.MessageTypes;
import app.playlist.model.LyricsRequest;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.base.util.NativeRequestBuilder;
import cn.zenrevik.mod.lyric.ArtistImageTask;
import cn.zenrevik.mod.lyric.LyricInfo;
import cn.zenrevik.mod.lyric.LyricsDefine;
import cn.zenrevik.mod.lyric.LyricsFetchTask;
import observer.MusicChangeListener;
import player.PlayerManager;

/**
 * 歌词管理: fetches the lyrics of each song that starts (from the content server's lyric
 * address) and its artist picture, and keeps the lyrics of the song playing.
 */
public class LyricsController {
    private static final String TAG = "LyricsController";
    private static LyricsController instance;

    private volatile Music music;
    private volatile LyricInfo lyricInfo;
    private volatile LyricsDefine.LyricsSearchStatus searchStatus = LyricsDefine.LyricsSearchStatus.INITIALIZATION;
    private LyricsFetchTask task;

    private final MusicChangeListener playObserver = new MusicChangeListener() {
        @Override
        public void onMusicStart(Music started) {
            load(started);
        }
    };

    public static synchronized LyricsController getInstance() {
        if (instance == null) {
            instance = new LyricsController();
            MessageBus.getInstance().attach(MessageTypes.PLAY_CONTROL, instance.playObserver);
            instance.load(PlayerManager.getPlayControl().getCurPlayMusic());
        }
        return instance;
    }

    public LyricInfo getCurrentLyricInfo() {
        return lyricInfo;
    }

    public LyricsDefine.LyricsSearchStatus getSearchStatus() {
        return searchStatus;
    }

    /** Starts fetching the lyrics of song (nothing for none or one already loaded). */
    public synchronized void load(Music song) {
        if (song == null || song.equals(music)) {
            return;
        }
        if (task != null) {
            task.cancel();
        }
        music = song;
        lyricInfo = null;
        LyricsRequest request = new LyricsRequest();
        String base = NativeRequestBuilder.getBaseUrl();
        request.text = base != null && song.rid > 0 ? base + "lyric?rid=" + song.rid : null;
        request.type = LyricsDefine.LyricsType.LRC;
        searchStatus = LyricsDefine.LyricsSearchStatus.SEARCHING;
        task = new LyricsFetchTask(song, request);
        KwThreadPool.runThread(KwThreadPool.JobType.NET, task);
        // The artist picture of the song (notify.NotifyTypes.LYRIC).
        KwThreadPool.runThread(KwThreadPool.JobType.NET, new ArtistImageTask(song));
    }

    /** Keeps what a lyrics job found; false when the job was for another song than the current. */
    public synchronized boolean onLyricsResult(Music song, LyricsDefine.DownloadStatus status, LyricInfo info) {
        if (song == null || !song.equals(music)) {
            Logger2.info(TAG, "lyrics of another song: " + song);
            return false;
        }
        lyricInfo = info;
        searchStatus = status == LyricsDefine.DownloadStatus.SUCCESS ? LyricsDefine.LyricsSearchStatus.SUCCESS
                : LyricsDefine.LyricsSearchStatus.FAIL;
        return true;
    }
}

/*
 * Most shortcuts only forward to the shared MusicOpenApi and return its request handle;
 * fetchSoundScenes runs its own request runnable instead. The shared instance is created lazily on
 * the first call to getMusicApi, whichever entry point makes it.
 */
package cn.zenrevik.open;

import android.os.Handler;
import android.os.Looper;

import app.pay.model.AlbumPayInfo;
import app.pay.model.UserProfile;

import cgi.SoundSceneRequest;

import cn.zenrevik.base.bean.KwList;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.bean.quku.ArtistInfo;
import cn.zenrevik.base.bean.quku.BillboardInfo;
import cn.zenrevik.base.bean.quku.SongListInfo;
import cn.zenrevik.base.bean.quku.SoundSceneInfo;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.open.base.FetchSongLitMusicType;
import cn.zenrevik.open.base.OpenRequest;
import cn.zenrevik.open.base.SortArtistAlbumType;
import cn.zenrevik.open.inner.KwOpenApiImpl;
import cn.zenrevik.open.inner.MusicOpenApi;
import cn.zenrevik.open.inner.runnable.ApiRequestRunnable;

import java.util.List;

/**
 * Static entry to the online music API: one shared KwOpenApiImpl, reached either through
 * getMusicApi() or through the shortcuts below under the names the app calls them by. Every
 * result comes back to the callback on the main thread; the returned request can be cancelled.
 */
public final class KwOpenSdk {
    /**
     * Created once on first use; volatile, so a thread that sees it non-null also sees it fully
     * constructed.
     */
    private static volatile MusicOpenApi musicApi;

    private KwOpenSdk() {
    }

    public static MusicOpenApi getMusicApi() {
        // Double-checked locking: the unlocked check keeps later calls cheap, and the second check
        // under the lock stops two threads that both saw null from creating two instances.
        if (musicApi == null) {
            synchronized (KwOpenSdk.class) {
                if (musicApi == null) {
                    musicApi = new KwOpenApiImpl();
                }
            }
        }
        return musicApi;
    }

    /** The home page's recommended song lists. */
    public static OpenRequest requestSongLists(KwResultCallback<KwList<SongListInfo>> callback) {
        return getMusicApi().fetchRecommendedPlaylists(callback);
    }

    /** A batch of the songs that are free to play (the limited-free radio). */
    public static OpenRequest requestFreeRadio(int page, int pageSize, KwResultCallback<List<Music>> callback) {
        return getMusicApi().fetchMusicBatch(page, pageSize, callback);
    }

    /** The voice tip entries (the answer's data is their list). */
    public static OpenRequest fetchVoiceTipInfo(KwResultCallback<UserProfile> callback) {
        return getMusicApi().fetchUserProfile(callback);
    }

    public static OpenRequest fetchMusicInfo(long[] ids, KwResultCallback<List<Music>> callback) {
        return getMusicApi().fetchMusicByIds(ids, callback);
    }

    /**
     * One id gives one Music, while fetchMusicInfo takes an array of ids and gets back a list.
     */
    public static OpenRequest fetchMusic(long id, KwResultCallback<Music> callback) {
        return getMusicApi().fetchMusicById(id, callback);
    }

    public static OpenRequest fetchAlbumInfo(long id, KwResultCallback<AlbumInfo> callback) {
        return getMusicApi().fetchAlbumInfo(id, callback);
    }

    /**
     * Pay info is fetched through fetchAlbumDetail with the whole AlbumInfo rather than its id.
     */
    public static OpenRequest fetchAlbumPayInfo(AlbumInfo albumInfo, KwResultCallback<AlbumPayInfo> callback) {
        return getMusicApi().fetchAlbumDetail(albumInfo, callback);
    }

    public static OpenRequest fetchAlbumMusic(AlbumInfo albumInfo, int page, int pageSize, KwResultCallback<KwList<Music>> callback) {
        return getMusicApi().fetchAlbumMusic(albumInfo, page, pageSize, callback);
    }

    public static OpenRequest fetchArtistMusic(ArtistInfo artistInfo, SortArtistAlbumType type, int page, int pageSize,
            KwResultCallback<KwList<Music>> callback) {
        return getMusicApi().fetchArtistMusic(artistInfo, type, page, pageSize, callback);
    }

    public static OpenRequest fetchBillboardMusic(BillboardInfo billboardInfo, int page, int pageSize,
            KwResultCallback<KwList<Music>> callback) {
        return getMusicApi().fetchBillboardMusic(billboardInfo, page, pageSize, callback);
    }

    /** The relax page's sound scenes. */
    public static OpenRequest fetchSoundScenes(KwResultCallback<KwList<SoundSceneInfo>> callback) {
        // Bypasses MusicOpenApi: the runnable gets a Handler on the main looper, so its callback
        // runs on the main thread, and it is queued on the network pool.
        ApiRequestRunnable<KwList<SoundSceneInfo>> runnable =
                new ApiRequestRunnable<>(new Handler(Looper.getMainLooper()), new SoundSceneRequest(), callback);
        KwThreadPool.runJob(KwThreadPool.JobType.NET, runnable);
        // The runnable itself is the returned OpenRequest, so cancelling it acts on this queued
        // job.
        return runnable;
    }

    public static OpenRequest fetchSongListMusic(long songListId, int page, int pageSize, FetchSongLitMusicType type,
            KwResultCallback<KwList<Music>> callback) {
        // The FetchSongLitMusicType is passed through to fetchPlaylistSongs unchanged.
        return getMusicApi().fetchPlaylistSongs(songListId, page, pageSize, type, callback);
    }
}

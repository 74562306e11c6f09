/*
 * Publishes the app's playback to media controllers and browsers through one MediaSessionCompat,
 * plus a browsable list built from the current play list. onCreate creates the session and
 * registers two PlayerStateManager listeners. Full state changes push playback state and metadata,
 * while progress ticks push playback state only, and both routes end in applyPlaybackState.
 * Controller commands arrive at MediaSessionCallback, which either broadcasts a media-key intent
 * through sendMediaKey or calls the play control directly to seek. Most methods first test a
 * SwordSwitches bit and, when it is set and SwordProxy reports the call supported, return early
 * without running their body.
 */
package cn.zenrevik.mod.mediaSession;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media.MediaBrowserServiceCompat;

import cn.zenrevik.changtingkit.mgr.playcontrol.PlayControlManager;
import app.imageloader.GlideManager;
import player.LyricsController;
import player.PlayerManager;

import cn.zenrevik.application.App;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.bean.fm.FMContent;
import cn.zenrevik.base.imageloader.glide.KwRequestManager;
import cn.zenrevik.base.imageloader.glide.ResourceTarget;
import cn.zenrevik.base.imageloader.glide.ResourceTransition;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.bean.ChapterBean;
import cn.zenrevik.bean.PlayContent;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.util.MusicActionUtil;
import cn.zenrevik.mod.playcontrol.PlayerState;
import cn.zenrevik.mod.playcontrol.PlayerStateManager;
import cn.zenrevik.service.MainService;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class KwMediaSessionService extends MediaBrowserServiceCompat {

    /**
     * Used both as the log tag and as the session tag passed to the MediaSessionCompat
     * constructor.
     */
    private static final String TAG = KwMediaSessionService.class.getSimpleName();

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null while no service
     * exists.
     */
    private static KwMediaSessionService instance = null;

    /**
     * Null until initMediaSession succeeds and null again after releaseSession, which is why every
     * method that touches it checks for null first.
     */
    private MediaSessionCompat mediaSession = null;

    /**
     * Kept so the session's command handler stays reachable from the service; releaseSession
     * detaches it from the session.
     */
    private MediaSessionCallback callback;

    public static KwMediaSessionService getInstance() {
        return instance;
    }

    /**
     * Registered in onCreate with addPlayerStateListener, so each full player state change updates
     * both playback state and metadata.
     */
    private PlayerStateManager.PlayerStateListener metadataListener = state -> {
        onPlayerStateChangedFull(state);
    };

    /**
     * Registered as a progress listener and routed to the lite path, so frequent position updates
     * do not rebuild metadata or start cover loads.
     */
    private PlayerStateManager.ProgressListener stateListener = state -> {
        onPlayerStateChangedLite(state);
    };

    /**
     * One builder is reused for every update; actions and state are overwritten on each call
     * before build, so each published state reflects only the latest code and position.
     */
    private PlaybackStateCompat.Builder playbackStateBuilder = new PlaybackStateCompat.Builder();

    /**
     * Static entry point that creates a new connector through initConnector on every call and
     * connects it; a second call replaces the earlier connector in the static field.
     */
    public static void connect() {
        byte[] switches1 = SwordSwitches.switches1;
        // When this switch bit is set and the proxy reports the call supported, nothing is
        // connected.
        if (switches1 != null && (switches1[760] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(null, null, 6084).isSupported) {
            return;
        }
        Log.e(TAG, "播放服务connect");
        initConnector();
        connector.connect();
    }

    /**
     * Reused list that updateQueue clears and refills with at most one item before handing it to
     * the session.
     */
    private final List<MediaSessionCompat.QueueItem> queue = new ArrayList<>();

    /**
     * Static and replaced by each initConnector call; only connect reads it in this class.
     */
    private static MediaSessionConnector connector;

    /**
     * Assigned in onCreate before initMediaSession runs, because the first metadata build already
     * loads a cover through it. If it were still null, the load in buildMetadata would throw
     * inside its try block, and no art would be set.
     */
    private KwRequestManager imageLoader = null;

    /**
     * Static and keyed by rid string, so it outlives the service instance. A repeated rid replaces
     * the earlier entry; getMediaItems refills it from the playing list.
     */
    private static final TreeMap<String, MediaMetadataCompat> metadataCache = new TreeMap<>();

    /**
     * Builds one metadata entry and stores it in metadataCache under mediaId. The duration is
     * converted to milliseconds from the given unit, so 245 with TimeUnit.SECONDS is stored as
     * 245000. The three album-art parameters do not reach the built metadata.
     */
    private static void putMetadata(String mediaId,
                                    String title,
                                    String artist,
                                    String album,
                                    String genre,
                                    long duration,
                                    TimeUnit durationUnit,
                                    String albumArt,
                                    int albumArtResId,
                                    String albumArtUri) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[764] >> 4 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{mediaId, title, artist, album, genre, duration, durationUnit,
                albumArt, albumArtResId, albumArtUri}, null, 6117).isSupported) {
            return;
        }
        // put replaces any earlier entry with the same mediaId, so the last song with a repeated
        // rid wins.
        metadataCache.put(mediaId,
                new MediaMetadataCompat.Builder()
                        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId)
                        .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, album)
                        .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist)
                        .putLong(MediaMetadataCompat.METADATA_KEY_DURATION,
                                TimeUnit.MILLISECONDS.convert(duration, durationUnit))
                        .putString(MediaMetadataCompat.METADATA_KEY_GENRE, genre)
                        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                        .build());
    }

    /**
     * Maps a PlaybackStateCompat code to the action bitmask that controllers may offer. Seek, fast
     * forward and rewind appear only in the PLAYING case. PAUSED offers PLAY and STOP but not
     * PAUSE. Every other code, including BUFFERING, FAST_FORWARDING and REWINDING, falls to the
     * default set, which adds PLAY_PAUSE.
     */
    private long getPlaybackActions(int state) {
        long actions = 0L;
        switch (state) {
            // Unlike PAUSED, this set carries PAUSE instead of STOP.
            case PlaybackStateCompat.STATE_STOPPED:
                actions =
                        PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID |
                                PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH |
                                PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
                                PlaybackStateCompat.ACTION_PLAY |
                                PlaybackStateCompat.ACTION_PAUSE;
                break;
            case PlaybackStateCompat.STATE_PAUSED:
                actions =
                        PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID |
                                PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH |
                                PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
                                PlaybackStateCompat.ACTION_PLAY |
                                PlaybackStateCompat.ACTION_STOP;
                break;
            // The only state that allows ACTION_SEEK_TO, so a controller's scrub bar is meant to
            // work only while playing.
            case PlaybackStateCompat.STATE_PLAYING:
                actions =
                        PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID |
                                PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH |
                                PlaybackStateCompat.ACTION_SEEK_TO |
                                PlaybackStateCompat.ACTION_FAST_FORWARD |
                                PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
                                PlaybackStateCompat.ACTION_REWIND |
                                PlaybackStateCompat.ACTION_PAUSE |
                                PlaybackStateCompat.ACTION_STOP;
                break;
            // Reached, for example, by the STATE_FAST_FORWARDING and STATE_REWINDING codes that
            // the callback passes while a seek is in flight.
            default:
                actions =
                        PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID |
                                PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH |
                                PlaybackStateCompat.ACTION_PLAY_PAUSE |
                                PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
                                PlaybackStateCompat.ACTION_PLAY |
                                PlaybackStateCompat.ACTION_PAUSE |
                                PlaybackStateCompat.ACTION_STOP;
        }
        return actions;
    }

    /**
     * Returns null, not an empty list, when nothing is playing or when building the items throws;
     * onLoadChildren sends an empty list in its place.
     */
    public static List<MediaBrowserCompat.MediaItem> getMediaItems() {
        // When this bit is set and the proxy supports the call, its result is returned as the item
        // list without reading the play list.
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[763] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, null, 6107);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        // The cache is cleared first, so the returned list holds only songs of the current playing
        // list, in playlist order.
        List<MediaBrowserCompat.MediaItem> list = new ArrayList<>();
        // A null or empty play list returns before the cache is cleared, so in that case
        // metadataCache keeps the entries from the previous call.
        MusicList playingMusicList = PlayerManager.getPlayControl().getCurPlayList();
        if (playingMusicList == null || playingMusicList.size() == 0)
            return null;
        metadataCache.clear();
        try {
            for (Music music : playingMusicList) {
                if (music != null) {
                    // The rid is turned into a string so that it can serve both as the cache key
                    // and as the media ID of the description.
                    String strrid = "" + music.rid;
                    String Name = music.name;
                    String Singer = music.artist;
                    String Album = music.album;
                    // The song name is passed as both title and genre, and the duration is read as
                    // seconds.
                    putMetadata(
                            strrid,
                            Name,
                            Singer,
                            Album,
                            Name,
                            music.duration,
                            TimeUnit.SECONDS,
                            Name,
                            cn.zenrevik.kwmusic.car.R.drawable.app_logo,
                            Name);
                }
            }
            // The second pass reads entries back by the same key in play list order. If two songs
            // share rid 42, both positions get the later song's entry, so the list holds that
            // description twice.
            for (Music music : playingMusicList) {
                MediaMetadataCompat mediaMetadata = music == null ? null : metadataCache.get("" + music.rid);
                if (mediaMetadata != null)
                    list.add(new MediaBrowserCompat.MediaItem(mediaMetadata.getDescription(),
                            MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
            }
        } catch (Throwable e) {
            // Any Throwable thrown while building discards the partly built list and yields null;
            // the cache may already hold some new entries.
            Logger2.error(TAG, "getMediaItems e:" + e.getMessage());
            return null;
        }
        return list;
    }

    /**
     * Builds the connector on the application context from App rather than on a service context,
     * so it can be created from the static connect method with no service running.
     */
    private static void initConnector() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[760] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(null, null, 6086).isSupported) {
            return;
        }
        connector = new MediaSessionConnector(App.getInstance2());
        // The connected callback is empty, so connecting triggers no work in this class.
        connector.setConnectionCallback(new MediaSessionConnector.ConnectionCallback(){
            @Override
            public void onConnected() {
            }
        });
    }

    /**
     * Converts the app's player status to a session state code. FAILED, STOP, INIT and PAUSE are
     * all reported as PAUSED, PLAYING and BUFFERING map directly, and any other status keeps
     * STATE_NONE.
     */
    private static int toPlaybackStateCode(PlayerState playerState) {
        byte[] switches1 = SwordSwitches.switches1;
        int code = PlaybackStateCompat.STATE_NONE;
        // When the bit is set and the proxy supports the call, its Integer result is used as the
        // code.
        if (switches1 != null && (switches1[767] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(playerState, null, 6137);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        switch (playerState.getStatus()) {
            case FAILED:
            case STOP:
            case INIT:
            case PAUSE: code = PlaybackStateCompat.STATE_PAUSED; break;
            case PLAYING: code = PlaybackStateCompat.STATE_PLAYING; break;
            case BUFFERING: code = PlaybackStateCompat.STATE_BUFFERING; break;
        }
        return code;
    }

    // 更新完整状态（包括mediaSession.setMetadata）
    private void onPlayerStateChangedFull(PlayerState state) {
        // Reached from metadataListener, so each full state change also rebuilds metadata through
        // updateStateWithMetadata.
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[781] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(state, this, 6249).isSupported) {
            return;
        }
        updateStateWithMetadata(state);
    }

    // 只更新播放状态（跳过mediaSession.setMetadata）
    private void onPlayerStateChangedLite(PlayerState state) {
        // Reached from stateListener for progress ticks, so only the playback state is refreshed.
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[780] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(state, this, 6243).isSupported) {
            return;
        }
        updateStateOnly(state);
    }

    /**
     * 统一的PlaybackState设置逻辑
     * @param playbackStateCode PlaybackState状态码
     * @param position 播放位置（毫秒）
     * @param updateMetadata 是否同时更新Metadata
     */
    private void applyPlaybackState(int playbackStateCode, long position, boolean updateMetadata) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[768] >> 4 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{playbackStateCode, position, updateMetadata}, this, 6149).isSupported) {
            return;
        }
        // Actions are derived from the same code as the state, so a controller's buttons always
        // match the state it is shown. For example, STATE_PLAYING enables seeking.
        playbackStateBuilder.setActions(getPlaybackActions(playbackStateCode));
        // Speed 1 with an elapsedRealtime timestamp lets controllers extrapolate the position
        // between updates; the position is taken in milliseconds.
        playbackStateBuilder.setState(playbackStateCode, position, 1f, SystemClock.elapsedRealtime());

        // The builder is still updated with no session, so the next update after a session exists
        // starts from fresh values anyway.
        if (mediaSession != null) {
            try {
                // Playback state is published before metadata; a failure in either is logged, and
                // because the call is inside the try, metadata is skipped if setting the state
                // throws.
                mediaSession.setPlaybackState(playbackStateBuilder.build());
                if (updateMetadata) {
                    // buildMetadata may also start a cover load that later calls setMetadata again
                    // with the art added, replacing what is set here.
                    MediaMetadataCompat metadata = buildMetadata();
                    if (metadata != null) {
                        mediaSession.setMetadata(metadata);
                    }
                }
            } catch (Exception e) {
                Logger2.error(TAG, "onPlaybackStateChange setPlaybackState exception " + e.getMessage());
            }
        }
    }

    /**
     * Builds metadata for the item in PlayerStateManager's current state, not from any state
     * passed to the update methods. It returns null only when there is no play content. For
     * content types 1, 4 and 5 it fills the fields from the current song, chapter or FM channel,
     * and for other types or a missing item it returns empty metadata.
     */
    public MediaMetadataCompat buildMetadata() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[771] >> 1 & 1) > 0) {
            // When this bit is set and the proxy supports the call, its result replaces the built
            // metadata.
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 6170);
            if (result.isSupported) {
                return (MediaMetadataCompat) result.result;
            }
        }
        PlayerState state = PlayerStateManager.getInstance().getPlayerState();
        PlayContent content = state.getPlayContent();
        if (content == null) {
            return null;
        } else {
            MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
            // contentType selects which source supplies the fields: 1 reads the current Music, 5
            // the current FMContent, 4 the current chapter.
            switch (content.contentType) {
                case 1: {
                    Music music = PlayerManager.getPlayControl().getCurPlayMusic();
                    if (music == null) {
                        // With no current song, empty but non-null metadata is returned, so
                        // applyPlaybackState still publishes it and clears whatever metadata was
                        // showing before.
                        return builder.build();
                    }
                    // The media ID uses the same string form of rid as the browse items, so a
                    // controller can match the playing song to a browsed item.
                    builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "" + music.rid);
                    builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, music.album);
                    builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, music.artist);
                    builder.putString(MediaMetadataCompat.METADATA_KEY_GENRE, music.name);
                    builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, music.name);

                    // Starts an image load for the cover URL, or for a bundled default drawable
                    // when the URL is null. The callback adds the bitmap to this same builder and
                    // publishes it, so the second metadata carries every key on the builder at
                    // that moment plus the art.
                    try {
                        (state.getCoverUrl() == null ? imageLoader.asBitmap().loadResId(Integer.valueOf(cn.zenrevik.kwmusic.car.R.drawable.music_default_big)) : imageLoader.asBitmap().loadUrl(state.getCoverUrl())).intoTarget(new ResourceTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable ResourceTransition transition) {
                                // When this bit is set and the proxy supports the call, the bitmap
                                // is dropped and nothing is published.
                                byte[] innerSwitches = SwordSwitches.switches1;
                                if (innerSwitches != null && (innerSwitches[746] >> 1 & 1) > 0
                                        && SwordProxy.proxyMoreArgs(new Object[]{bitmap, transition}, this, 5970).isSupported) {
                                    return;
                                }
                                builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap);
                                if (mediaSession != null) {
                                    // Replaces the text-only metadata that applyPlaybackState
                                    // already set with one that includes the album art.
                                    mediaSession.setMetadata(builder.build());
                                }
                            }
                        });
                    } catch (Exception e) {
                        // A failure while starting the load leaves the returned metadata without
                        // art; the duration and return below still run.
                        e.printStackTrace();
                    }

                    // Duration comes from the play control rather than the Music entry, unlike the
                    // browse items, which convert music.duration from seconds.
                    builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, PlayerManager.getPlayControl().getDuration());
                    return builder.build();
                }
                case 5: {
                    // For an FM channel, no cover is loaded and no duration is set. The channel
                    // title fills album and artist, and the lyrics controller's current title
                    // fills title and genre.
                    FMContent fmContent = PlayerManager.getPlayDelegate().getCurrentFm();
                    if (fmContent == null){
                        return builder.build();
                    }
                    builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, fmContent.getChannelId());
                    builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, fmContent.getNameTitle());
                    builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, fmContent.getNameTitle());
                    builder.putString(MediaMetadataCompat.METADATA_KEY_GENRE, LyricsController.getInstance().getCurrentTitle());
                    builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, LyricsController.getInstance().getCurrentTitle());
                    return builder.build();
                }
                case 4: {
                    ChapterBean chapterBean = PlayControlManager.getInstance().getCurrentChapter();
                    // Both a current book and a current chapter are required; if either is
                    // missing, empty metadata is returned.
                    if (PlayControlManager.getInstance().getCurrentBook() == null || chapterBean == null){
                        return builder.build();
                    }
                    // The chapter's rid becomes the media ID, and the chapter name is used as both
                    // title and genre, mirroring the song case.
                    builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "" + chapterBean.mRid);
                    builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, chapterBean.mBookName);
                    builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, chapterBean.mArtist);
                    builder.putString(MediaMetadataCompat.METADATA_KEY_GENRE, chapterBean.mName);
                    builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, chapterBean.mName);
                    
                    // Same cover handling as the song case, with its own switch bit in the
                    // callback; the art arrives through a later setMetadata.
                    try {
                        (state.getCoverUrl() == null ? imageLoader.asBitmap().loadResId(Integer.valueOf(cn.zenrevik.kwmusic.car.R.drawable.music_default_big)) : imageLoader.asBitmap().loadUrl(state.getCoverUrl())).intoTarget(new ResourceTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable ResourceTransition transition) {
                                byte[] innerSwitches = SwordSwitches.switches1;
                                // When this bit is set and the proxy supports the call, the
                                // chapter art is not published.
                                if (innerSwitches != null && (innerSwitches[746] >> 5 & 1) > 0
                                        && SwordProxy.proxyMoreArgs(new Object[]{bitmap, transition}, this, 5974).isSupported) {
                                    return;
                                }
                                builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap);
                                if (mediaSession != null) {
                                    // Publishes the chapter metadata again with its album art
                                    // added.
                                    mediaSession.setMetadata(builder.build());
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Set after the cover load starts, so it is on the builder for both this
                    // return and any later callback.
                    builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, PlayerManager.getPlayControl().getDuration());
                    return builder.build();
                }
            }
            // Any contentType other than 1, 4 or 5 yields empty metadata.
            return builder.build();
        }
    }

    // 将媒体按键码转换为广播发送给播放器
    public void sendMediaKey(int keyCode) {
        // When this bit is set and the proxy supports the call, no broadcast is sent.
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[772] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(keyCode, this, 6177).isSupported) {
            return;
        }
        // Keys are dropped with no session or with an inactive one, so setSessionActive(false)
        // silences controller commands.
        if (mediaSession == null) {
            return;
        }
        try {
            // If isActive itself throws, the error is logged and the key is still sent.
            if (!mediaSession.isActive()) {
                return;
            }
        } catch (Exception e) {
            Logger2.error(TAG, "check isActive exception " + e.getMessage());
        }
        String action = null;
        // The player receives keys as this broadcast with a string EXTRA naming the command, not
        // as KeyEvent objects.
        Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.MEDIA_BUTTON");
        Logger2.info(TAG, " handleAction Received key code = " + keyCode);
        // HEADSETHOOK is treated like PLAY_PAUSE. Unmapped codes leave action null, and the
        // broadcast is still sent with a null EXTRA.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                action = "MEDIA_PLAY_PAUSE";
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                action = "MEDIA_PLAY";
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                action = "MEDIA_PAUSE";
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                action = "MEDIA_NEXT";
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                action = "MEDIA_PRE";
                break;
            case KeyEvent.KEYCODE_MUTE:
                action = "MEDIA_MUTE";
                break;
            default:
                break;
        }
        Logger2.info(TAG, action);
        intent.putExtra("EXTRA", action);
        // Marks the command as coming from a hardware media button for the receiver.
        intent.putExtra("Hardware_MediaButton", true);
        // Sent from the service's own context as an implicit broadcast with the action above.
        sendBroadcast(intent);
    }

    /**
     * Creates the session only once; while mediaSession is non-null, further calls only log.
     */
    public void initMediaSession() {
        byte[] switches1 = SwordSwitches.switches1;
        // When this bit is set and the proxy supports the call, no session is created.
        if (switches1 != null && (switches1[761] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 6095).isSupported) {
            return;
        }
        Logger2.info(TAG, " initMediaSession mSession:" + mediaSession);
        if (mediaSession == null) {
            try{
                mediaSession = new MediaSessionCompat(this, TAG);
                // These flags ask the framework to route transport controls, media buttons and
                // queue commands to the callback set below.
                mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS |
                        MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                        MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS);
                callback = new MediaSessionCallback();
                // The callback must be in place before the session is activated, so no command
                // arrives without a handler.
                mediaSession.setCallback(callback);

                mediaSession.setActive(true);
                mediaSession.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ALL);
                // Publishes the token so that browsers connecting to this service can reach the
                // session.
                setSessionToken(mediaSession.getSessionToken());
                // Pushes an initial state from a fresh PlayerState, while its metadata comes from
                // PlayerStateManager's current state through buildMetadata.
                updateStateWithMetadata(new PlayerState());
            }catch (Exception e){
                // Any exception while building the session is logged. mediaSession may then hold a
                // partly set up session, so a later call does not retry.
                Logger2.error(TAG, " initMediaSession error:" + e.getMessage());
            }
        }
    }

    @Override
    public void onCreate() {
        byte[] switches1 = SwordSwitches.switches1;
        // When this bit is set and the proxy supports the call, even super.onCreate is skipped.
        if (switches1 != null && (switches1[761] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 6089).isSupported) {
            return;
        }
        super.onCreate();
        Log.e(TAG, "onCreate");
        // Set first so getInstance returns this service while the steps below run.
        instance = this;
        // Must precede initMediaSession, whose first metadata build loads a cover through
        // imageLoader.
        imageLoader = GlideManager.getContextManager(KwApp.getAppContext());
        initMediaSession();
        // Needs the session created above; with a null session it would return without setting a
        // queue.
        updateQueue();

        // Listeners are added last, so no state callback reaches applyPlaybackState before the
        // session exists.
        PlayerStateManager.getInstance().addPlayerStateListener(metadataListener);
        PlayerStateManager.getInstance().addProgressListener(stateListener);
    }

    @Override
    public void onDestroy() {
        byte[] switches1 = SwordSwitches.switches1;
        // When this bit is set and the proxy supports the call, teardown is skipped entirely and
        // the listeners stay registered.
        if (switches1 != null && (switches1[771] >> 7 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 6176).isSupported) {
            return;
        }
        super.onDestroy();
        // Cleared only if it still points to this service, so a newer instance that replaced it
        // stays visible.
        if (instance == this) {
            instance = null;
        }
        // After release, mediaSession is null, so any listener callback that still arrives only
        // updates the builder and publishes nothing.
        releaseSession();
        PlayerStateManager.getInstance().removePlayerStateListener(metadataListener);
        PlayerStateManager.getInstance().removeProgressListener(stateListener);
    }

    @Nullable
    @Override
    public BrowserRoot onGetRoot(
            @NonNull String clientPackageName,
            int clientUid,
            @Nullable Bundle rootHints) {
        // When this bit is set and the proxy supports the call, its root replaces the default one.
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[762] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{clientPackageName, clientUid, rootHints}, this, 6100);
            if (result.isSupported) {
                return (BrowserRoot) result.result;
            }
        }
        // Every caller gets the same root with no extras, whatever its package or uid.
        return new BrowserRoot("cn.zenrevik.kwmusiccar", null);
    }

    @Override
    public void onLoadChildren(
            @NonNull String parentId,
            @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        // When this bit is set and the proxy supports the call, the proxy is responsible for the
        // result.
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[762] >> 6 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{parentId, result}, this, 6103).isSupported) {
            return;
        }
        // The result is detached and then answered in the same call. parentId is not read, so
        // every parent, including the root, gets the same flat play list.
        result.detach();
        List<MediaBrowserCompat.MediaItem> list = getMediaItems();
        result.sendResult(list != null ? list : new ArrayList<MediaBrowserCompat.MediaItem>());
    }

    /**
     * Turns controller commands into player actions. Play, pause, stop and skips go out as
     * media-key broadcasts through sendMediaKey, while seek, fast forward and rewind call the play
     * control directly. The metadata field tracks whether onPrepare has published metadata since
     * the last skip.
     */
    public class MediaSessionCallback extends MediaSessionCompat.Callback {

        /**
         * Null means nothing has been published since creation or the last skip; onPlay uses this
         * to decide whether to run onPrepare first.
         */
        private MediaMetadataCompat metadata;

        @Override
        public void onPrepare() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[753] >> 7 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 6032).isSupported) {
                return;
            }
            Logger2.info(TAG, "准备播放,ServiceConnected:" + MainService.isConnected());
            // With no current song, it returns before assigning, so metadata stays null and the
            // next onPlay tries onPrepare again.
            if (PlayerManager.getPlayControl().getCurPlayMusic() == null) {
                return;
            }
            metadata = buildMetadata();
            // buildMetadata returns null only when there is no play content, and in that case
            // nothing is set.
            if (mediaSession != null && metadata != null) {
                try {
                    mediaSession.setMetadata(metadata);
                } catch (Exception e) {
                    Logger2.error(TAG, "onPrepare setMetadata exception " + e.getMessage());
                }
            }
        }

        @Override
        public void onPlay() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[754] >> 4 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 6037).isSupported) {
                return;
            }
            // Prepares lazily, so the first play after a skip or after creation publishes metadata
            // before the key is sent.
            if (metadata == null) {
                onPrepare();
            }
            Logger2.info(TAG, "开始播放");
            sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY);
        }

        @Override
        public void onPause() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[755] >> 1 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 6042).isSupported) {
                return;
            }
            Logger2.info(TAG, "onPause");
            // Pausing goes through the same broadcast path as play, so it is dropped when the
            // session is inactive.
            sendMediaKey(KeyEvent.KEYCODE_MEDIA_PAUSE);
        }

        @Override
        public void onStop() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[755] >> 5 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 6046).isSupported) {
                return;
            }
            Logger2.info(TAG, "onStop isActive:");
            // Stop is sent as a pause key, so the player only pauses.
            sendMediaKey(KeyEvent.KEYCODE_MEDIA_PAUSE);
        }

        /**
         * Queue edits from controllers are accepted but change nothing; updateQueue alone decides
         * the queue contents.
         */
        @Override
        public void onAddQueueItem(MediaDescriptionCompat description) {
        }

        @Override
        public void onRemoveQueueItem(MediaDescriptionCompat description) {
        }

        @Override
        public void onSkipToNext() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[756] >> 3 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 6052).isSupported) {
                return;
            }
            // Cleared before the key, so the onPrepare call below always rebuilds and republishes
            // metadata.
            metadata = null;
            Logger2.info(TAG, "下一首");
            sendMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
            onPrepare();
        }

        @Override
        public void onSkipToPrevious() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[757] >> 0 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 6057).isSupported) {
                return;
            }
            // Same order as skip to next: forget the metadata, send the key, then republish
            // through onPrepare.
            metadata = null;
            Logger2.info(TAG, "上一首");
            sendMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
            onPrepare();
        }

        @Override
        public void onFastForward() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[751] >> 0 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 6009).isSupported) {
                return;
            }
            Logger2.info(TAG, "onFastForward");
            // The seek target is computed from the current position with no clamping, so at
            // position 1000 a rewind requests seek(-2000).
            int currentPos = PlayerManager.getPlayControl().getCurrentPos();
            PlayerManager.getPlayControl().seek(currentPos+ 3000);
            // The reported position is the pre-seek value. At 60000, the seek goes to 63000 while
            // the state published is FAST_FORWARDING at 60000, with the default action set.
            applyPlaybackState(PlaybackStateCompat.STATE_FAST_FORWARDING, currentPos, false);
        }

        @Override
        public void onRewind() {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[751] >> 3 & 1) > 0
                    && SwordProxy.proxyOneArg(null, this, 6012).isSupported) {
                return;
            }
            Logger2.info(TAG, "onRewind");
            int currentPos = PlayerManager.getPlayControl().getCurrentPos();
            PlayerManager.getPlayControl().seek(currentPos- 3000);
            // Mirrors fast forward: seeks 3000 back and publishes STATE_REWINDING at the pre-seek
            // position.
            applyPlaybackState(PlaybackStateCompat.STATE_REWINDING, currentPos, false);
        }

        @Override
        public void onSeekTo(long pos) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[757] >> 2 & 1) > 0 && SwordProxy.proxyOneArg(pos, this, 6059).isSupported) {
                return;
            }
            Logger2.info(TAG, "onSeekTo:" + pos);
            // The long position is narrowed to int, so values above Integer.MAX_VALUE wrap to
            // negative numbers.
            PlayerManager.getPlayControl().seek((int) pos);
        }

        @Override
        public void onSetRating(RatingCompat rating) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[751] >> 6 & 1) > 0
                    && SwordProxy.proxyOneArg(rating, this, 6015).isSupported) {
                return;
            }
            Logger2.info(TAG, "onSetRating");
            // The rating argument is not read; any rating from a controller rates the current song
            // with the fixed value 1, and nothing happens if no song is playing.
            Music music = PlayerManager.getPlayControl().getCurPlayMusic();
            if (music != null) {
                MusicActionUtil.rate(music, 1);
            }
        }

        @Override
        public void onSetRepeatMode(int repeatMode) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[752] >> 5 & 1) > 0 && SwordProxy.proxyOneArg(repeatMode, this, 6022).isSupported) {
                return;
            }
            Logger2.info(TAG, "onSetRepeatMode:" + repeatMode);
            if (mediaSession != null) {
                try {
                    // Only echoes the requested mode back to the session so controllers display
                    // it; the player's own mode is not changed here.
                    mediaSession.setRepeatMode(repeatMode);
                } catch (Exception e) {
                    Logger2.error(TAG, "onSetRepeatMode exception " + e.getMessage());
                }
            }
        }

        @Override
        public void onSetShuffleMode(int shuffleMode) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[753] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(shuffleMode, this, 6026).isSupported) {
                return;
            }
            Logger2.info(TAG, "onSetShuffleMode:" + shuffleMode);
            if (mediaSession != null) {
                try {
                    // Like the repeat mode, the shuffle mode is only reflected on the session.
                    mediaSession.setShuffleMode(shuffleMode);
                } catch (Exception e) {
                    Logger2.error(TAG, "onSetShuffleMode exception " + e.getMessage());
                }
            }
        }

        @Override
        public void onCustomAction(String action, Bundle extras) {
            byte[] switches1 = SwordSwitches.switches1;
            if (switches1 != null && (switches1[757] >> 3 & 1) > 0
                    && SwordProxy.proxyMoreArgs(new Object[]{action, extras}, this, 6060).isSupported) {
                return;
            }
            // Empty or null actions return at once; any other action is only logged.
            if (TextUtils.isEmpty(action)) {
                return;
            }
            Logger2.info(TAG, "action = " + action);
        }
    }

    /**
     * Public entry for a state-only update. The code comes from toPlaybackStateCode and the
     * position from the PlayerState, and metadata is left as it is.
     */
    public void updateStateOnly(PlayerState playerState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[767] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(playerState, this, 6143).isSupported) {
            return;
        }
        applyPlaybackState(toPlaybackStateCode(playerState), playerState.getPosition(), false);
    }

    /**
     * Same as updateStateOnly, but also republishes metadata built from the current player state,
     * which may start a cover load.
     */
    public void updateStateWithMetadata(PlayerState playerState) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[768] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(playerState, this, 6146).isSupported) {
            return;
        }
        applyPlaybackState(toPlaybackStateCode(playerState), playerState.getPosition(), true);
    }

    /**
     * Clears the callback before releasing, so no command reaches MediaSessionCallback during or
     * after the release.
     */
    public void releaseSession() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[773] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 6188).isSupported) {
            return;
        }
        if (mediaSession != null) {
            Logger2.info(TAG, "release");
            try {
                mediaSession.setCallback(null);
                mediaSession.release();
            } catch (Exception e) {
                Logger2.error(TAG, "release exception " + e.getMessage());
            }
            // Nulled even when release throws, so later calls become no-ops and initMediaSession
            // can build a new session.
            mediaSession = null;
        }
    }

    /**
     * Toggles whether controllers see the session. While it is inactive, sendMediaKey drops every
     * command, including those from the callback.
     */
    public void setSessionActive(boolean active) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[772] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(active, this, 6180).isSupported) {
            return;
        }
        Logger2.info(TAG, "setActive active:" + active);
        if (mediaSession != null) {
            try {
                mediaSession.setActive(active);
            } catch (Exception e) {
                Logger2.error(TAG, "setActive exception " + e.getMessage());
            }
        }
    }

    /**
     * Rebuilds the session queue as a single item describing what is playing now. No content
     * pushes an empty queue. The item ID is the description's hashCode, so it changes whenever a
     * new description is built.
     */
    public void updateQueue() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[770] >> 0 & 1) > 0 && SwordProxy.proxyOneArg(null, this, 6161).isSupported) {
            return;
        }
        if (mediaSession == null) {
            return;
        }
        // Reads the same shared player state that buildMetadata reads, so the queue and the
        // metadata describe the same item.
        PlayContent content = PlayerStateManager.getInstance().getPlayerState().getPlayContent();
        if (content == null) {
            queue.clear();
            try {
                mediaSession.setQueue(queue);
            } catch (Exception e) {
                Logger2.error(TAG, "currentPlayContent null, setQueue exception " + e.getMessage());
            }
            return;
        }
        MediaMetadataCompat metadata = buildMetadata();
        // Content is known to be non-null here, so buildMetadata would not return null from its
        // own body; this guard covers the proxied path.
        if (metadata == null) {
            return;
        }
        MediaDescriptionCompat description = metadata.getDescription();
        // For a contentType other than 1, 4 or 5, the queue is neither cleared nor refilled, so
        // the earlier queue is set again unchanged.
        switch (content.contentType) {
            case 1: {
                queue.clear();
                queue.add(new MediaSessionCompat.QueueItem(description, description.hashCode()));
                break;
            }
            case 5: {
                queue.clear();
                queue.add(new MediaSessionCompat.QueueItem(description, description.hashCode()));
                break;
            }
            case 4: {
                queue.clear();
                queue.add(new MediaSessionCompat.QueueItem(description, description.hashCode()));
                break;
            }
        }
        try {
            // A failure here is logged, and the list keeps its new contents for the next call.
            mediaSession.setQueue(queue);
        } catch (Exception e) {
            Logger2.error(TAG, "setQueue exception " + e.getMessage());
        }
    }
}

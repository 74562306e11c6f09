package cn.zenrevik.kwmusiccar.util;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.base.config.ConfigFacade;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.KwApp;
import cn.zenrevik.kwmusiccar.ui.dialog.DialogUtils;
import cn.zenrevik.mod.userinfo.UserInfoNative;
import cn.zenrevik.statistics.SourceType;
import player.PlayerManager;

/**
 * What the screens do with one song: favourite it, download it, play it, and the checks that
 * decide which of those buttons a song shows. Also tags lists with the page they were played
 * from (the play logs read music.playSourcePath).
 */
public class MusicActionUtil {

    private static final String FAVORITE = ListType.LIST_MY_FAVORITE.getTypeName();
    private static final String DOWNLOADED = "download.finish";

    /** Set while songs play from the favourites list (see PlayManager's focus handling). */
    private static boolean favoriteListMode;

    public interface DeleteCallback {
        void onSuccess();

        void onFailure();
    }

    // ---- favourites

    public static boolean isFavorite(Music music) {
        MusicList list = PlayerManager.getInstance().getList(FAVORITE);
        return music != null && list != null && list.indexOfRid(music) >= 0;
    }

    /**
     * Adds the song to the favourites, or takes it out when it is there. from: the entrance, for
     * the log. Returns 0 when done, a negative code when the song can't be a favourite.
     */
    public static int toggleFavorite(Music music, int from) {
        if (!canCollect(music)) {
            ToastUtil.show(KwApp.getInstance().getString(R.string.unplay_music_tips));
            return -1;
        }
        if (isFavorite(music)) {
            boolean ok = PlayerManager.getInstance().deleteMusic(FAVORITE, music) >= 0;
            ToastUtil.show(KwApp.getInstance().getString(ok ? R.string.unfavorite_success_tips : R.string.unfavorite_fail_tips));
            return ok ? 0 : -2;
        }
        boolean ok = PlayerManager.getInstance().addMusics(FAVORITE, Collections.singletonList(music)) >= 0;
        ToastUtil.show(KwApp.getInstance().getString(ok ? R.string.favorite_success_tips : R.string.favorite_fail_tips));
        return ok ? 0 : -2;
    }

    public static int addFavorite(Music music, int from) {
        return isFavorite(music) ? 0 : toggleFavorite(music, from);
    }

    public static void toggleCollect(Music music, int from) {
        toggleFavorite(music, from);
    }

    public static void collect(Music music, int from) {
        toggleFavorite(music, from);
    }

    /** A rating from the media session (steering-wheel "like") toggles the favourite. */
    public static void rate(Music music, int rating) {
        toggleFavorite(music, 14);
    }

    /** Only online songs can be favourites. */
    public static boolean canCollect(Music music) {
        return music != null && music.isOnline();
    }

    public static boolean isCollectable(Music music) {
        return canCollect(music);
    }

    public static boolean canLike(Music music) {
        return canCollect(music);
    }

    public static void onFavoriteListOpened() {
        favoriteListMode = true;
    }

    public static void onEnterFavoriteList() {
        onFavoriteListOpened();
    }

    /** A new play starts elsewhere: leaves the favourites-list mode. */
    public static void reset() {
        favoriteListMode = false;
    }

    /** Whether the favourites' continuous playback follows this song. */
    public static boolean shouldEnable(Music music) {
        return favoriteListMode && isFavorite(music);
    }

    // ---- downloads

    /** The download switch of the car's configuration. */
    public static boolean isDownloadDisabled() {
        return ConfigFacade.getBoolean("appconfig", "key_download_disabled", false);
    }

    public static boolean isDownloadHidden() {
        return isDownloadDisabled();
    }

    public static boolean canDownload(Music music) {
        return !isDownloadDisabled() && music != null && music.canDownload();
    }

    public static boolean isDownloaded(Music music) {
        if (music == null) {
            return false;
        }
        MusicList list = PlayerManager.getInstance().getList(DOWNLOADED);
        return (list != null && list.indexOfRid(music) >= 0) || (!music.isOnline() && music.isLocalFile());
    }

    /** Asks for the quality, then queues the download. */
    public static void download(Activity activity, Music music) {
        if (!canDownload(music)) {
            return;
        }
        if (isDownloaded(music)) {
            ToastUtil.show(KwApp.getInstance().getString(R.string.music_exits));
            return;
        }
        new DownloadQualityHelper().selectQuality(music,
                quality -> PlayerManager.getDownloadMgr().addDownload(music, quality, true));
    }

    public static void downloadMusic(Activity activity, Music music) {
        download(activity, music);
    }

    /** The song's menu: its qualities, to download one. */
    public static void showMusicMenu(Activity activity, Music music) {
        if (activity == null || music == null) {
            return;
        }
        DialogUtils.showMusicInfoDialog(activity, music, (adapter, position) -> download(activity, music));
    }

    /** A tap on a song of a list that is not the one playing: it plays alone. */
    public static void handleMusicAction(Activity activity, Music music) {
        if (music == null) {
            return;
        }
        reset();
        PlayManager.getInstance().replaceAndPlayFromTouch(new ArrayList<>(Collections.singletonList(music)), 0);
    }

    /** Removes songs from a list (the now-playing list), then tells the callback. */
    public static void deleteFromList(Activity activity, MusicList list, List<Music> musics, DeleteCallback callback) {
        boolean ok = list != null && musics != null
                && PlayerManager.getInstance().deleteMusics(list.getName(), musics) >= 0;
        if (callback != null) {
            if (ok) {
                callback.onSuccess();
            } else {
                callback.onFailure();
            }
        }
    }

    // ---- play

    /** Plays a song of the now-playing list. */
    public static void play(Music music, int from) {
        if (music != null) {
            PlayManager.getInstance().playInNowPlaying(music);
        }
    }

    /** Puts the song at the top of the recent list of its kind (vinyl, 5.1, or the others). */
    public static void addRecentPlay(Music music) {
        if (music == null) {
            return;
        }
        String listName = music.musicType == 1 ? ListType.LIST_RECENTLY_PLAY_VINYL.getTypeName()
                : music.musicType == 3 ? ListType.LIST_RECENTLY_PLAY_51.getTypeName()
                : ListType.LIST_RECENTLY_PLAY.getTypeName();
        PlayerManager.getListMgr().insertMusic2(listName, music, 0);
    }

    // ---- what a song offers

    public static boolean hasMv(Music music) {
        return music != null && music.hasMv();
    }

    public static boolean hasLyric(Music music) {
        return music != null && (music.isOnline() || !TextUtils.isEmpty(music.filePath));
    }

    /** Sound effects work on songs the player plays itself (not on invalid entries). */
    public static boolean isEffectSupported(Music music) {
        return music != null && !music.isInvalid();
    }

    public static boolean isEffectUnsupported(Music music) {
        return !isEffectSupported(music);
    }

    /** The quality of an online song can be changed. */
    public static boolean isQualityAdjustable(Music music) {
        return music != null && music.isOnline();
    }

    /** A lossless quality: big files that take a while to buffer. */
    public static boolean isHighQuality(Music music) {
        MusicQuality quality = music == null ? null : music.getQuality();
        return quality != null && !quality.isLossy();
    }

    /** The user's qualities count only when signed in. */
    public static boolean isVerified(Music music) {
        return UserInfoNative.isLogin();
    }

    /** Sound effects can't be changed while the page is going. */
    public static boolean shouldBlock(Activity activity) {
        return activity == null || activity.isFinishing();
    }

    // ---- the page a list plays from

    public static void applySource(MusicList list, SourceType sourceType) {
        applyPlaySource(list == null ? null : list.toMusicList(), sourceType, false);
    }

    public static void applyLocalSource(MusicList list, SourceType sourceType, boolean withRoot) {
        applyPlaySource(list == null ? null : list.toMusicList(), sourceType, withRoot);
    }

    public static void bindListSource(MusicList list, SourceType sourceType, boolean withRoot) {
        applyLocalSource(list, sourceType, withRoot);
    }

    public static void bindLocalSource(MusicList list, SourceType sourceType) {
        applySource(list, sourceType);
    }

    public static void bindRecentSource(MusicList list, SourceType sourceType) {
        applySource(list, sourceType);
    }

    /** withRoot: the path starts at the app's root page. */
    public static void applyPlaySource(List<Music> musics, SourceType sourceType, boolean withRoot) {
        if (musics == null || sourceType == null) {
            return;
        }
        String path = (withRoot ? SourceType.makeSourceTypeWithRoot(sourceType) : sourceType).generatePath();
        for (Music music : musics) {
            if (music != null) {
                music.playSourcePath = path;
            }
        }
    }
}

/*
 * Wraps each check in a one-shot Listener that turns the charge tasks' callbacks into a single
 * passed or refused answer on the ChargeCallback. Play and prefetch share one path that checks the
 * song at pos within its list; downloads check one song at its download quality. Bad input is
 * refused with UNKNOWN, and local files pass, both at once and before any controller is made.
 */
package cn.zenrevik.unkeep.vip.charge;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.service.DownloadProxy;
import cn.zenrevik.service.PlayDelegate;
import cn.zenrevik.unkeep.vip.bean.MusicAuthResult;

import java.util.List;

import chargecheck.ChargeCallback;

/**
 * The charge checks before a song is played, prefetched or downloaded: a MusicChargeController
 * asks the pay server for the song's rights and the callback hears whether it may go on
 * (onCheckPassed) or why not (onCheckRefused, e.g. NEED_VIP for a VIP song of a user who has not
 * paid). Local files pass at once.
 */
public class MusicChargeChecker {

    public static void checkBeforePlay(List<Music> musics, int pos, ChargeCallback callback) {
        check(musics, pos, callback);
    }

    /**
     * Does the same check as checkBeforePlay; nothing marks the request as a prefetch.
     */
    public static void checkBeforePrefetch(List<Music> musics, int pos, ChargeCallback callback) {
        check(musics, pos, callback);
    }

    private static void check(List<Music> musics, int pos, final ChargeCallback callback) {
        // For example, pos 3 in a list of three songs, a null list or a null entry are refused at
        // once with UNKNOWN.
        if (musics == null || pos < 0 || pos >= musics.size() || musics.get(pos) == null) {
            callback.onCheckRefused(PlayDelegate.ErrorCode.UNKNOWN);
            return;
        }
        final Music music = musics.get(pos);
        if (music.isLocalFile()) {
            callback.onCheckPassed();
            return;
        }
        // Made with download false, so a song success reads authInfo.n; the quality passed to
        // canPlay is null.
        new MusicChargeController(new Listener(music, false) {
            @Override
            void passed() {
                callback.onCheckPassed();
            }

            @Override
            void refused(PlayDelegate.ErrorCode code) {
                callback.onCheckRefused(code);
            }
        }).canPlay(musics, pos, null);
    }

    public static void checkDownload(Music music, boolean batch, int taskPos, final ChargeCallback callback) {
        if (music == null) {
            callback.onCheckRefused(PlayDelegate.ErrorCode.UNKNOWN);
            return;
        }
        if (music.isLocalFile()) {
            callback.onCheckPassed();
            return;
        }
        new MusicChargeController(new Listener(music, true) {
            @Override
            void passed() {
                callback.onCheckPassed();
            }

            @Override
            void refused(PlayDelegate.ErrorCode code) {
                callback.onCheckRefused(code);
            }
        }).canDownload(music, batch, taskPos, music.downQuality == null ? null : DownloadProxy.Quality.from(music.downQuality));
    }

    /** Turns the answers of the charge tasks into passed or refused, once. */
    private abstract static class Listener implements ChargeResultListener {
        private final Music music;
        private final boolean download;
        /**
         * Set by the first answer; later callbacks are dropped, so the ChargeCallback hears at
         * most once.
         */
        private boolean answered;

        Listener(Music music, boolean download) {
            this.music = music;
            this.download = download;
        }

        abstract void passed();

        abstract void refused(PlayDelegate.ErrorCode code);

        private void pass() {
            if (!answered) {
                answered = true;
                passed();
            }
        }

        private void refuse(PlayDelegate.ErrorCode code) {
            if (!answered) {
                answered = true;
                refused(code);
            }
        }

        /**
         * Starting answers nothing; only a success, finish or failure does.
         */
        @Override
        public void onChargeStart(PlayChargeRequest request, Runnable task) {
        }

        @Override
        public void onChargeSuccess(PlayChargeRequest request, ChargeCheckTask task) {
            // A ChargeCheckTask success passes without looking at the song's rights.
            pass();
        }

        /** MusicChargeTask's answer: the rights are on the song now; its right decides. */
        @Override
        public void onChargeSuccess(PlayChargeRequest request, List<Music> musics, boolean fromCheck) {
            // Download checks read authInfo.i and play checks read authInfo.n, both at the
            // request's quality; a song without authInfo gives null and is refused.
            MusicAuthResult result = music.authInfo == null ? null
                    : download ? music.authInfo.i(request.getQuality()) : music.authInfo.n(request.getQuality());
            // Only status 0 passes; any other status, or no result, is refused as NEED_VIP.
            if (result != null && result.status == 0) {
                pass();
            } else {
                refuse(PlayDelegate.ErrorCode.NEED_VIP);
            }
        }

        @Override
        public void onChargeFinished(PlayChargeRequest request, List<Music> musics, boolean fromCheck) {
            // A null list passes; otherwise the checked song must be in it, by equals, so
            // finishing with [a, b] while checking c is refused as NEED_VIP.
            if (musics == null || musics.contains(music)) {
                pass();
            } else {
                refuse(PlayDelegate.ErrorCode.NEED_VIP);
            }
        }

        @Override
        public void onChargeFailed(PlayChargeRequest request, PlayDelegate.ErrorCode errorCode) {
            // The task's error code is passed on unchanged.
            refuse(errorCode);
        }
    }
}

/*
 * Plays a single chapter through a PlayProxy and relays the proxy's callbacks to an Events
 * listener, turning any proxy error into PLAYER_ERROR. play uses the DownloadManager's local file
 * when one exists. Otherwise it fetches the anti-stealing answer on a thread pool, reads its url=
 * line, and starts the proxy on the main handler. playId tags each play request, so a fetch that
 * returns after a stop or a newer play is dropped.
 */
package cn.zenrevik.changtingkit.mgr.playcontrol;

import app.core.App2;

import cn.zenrevik.base.http.HttpSessionRouter;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.base.util.NativeRequestBuilder;
import cn.zenrevik.bean.ChapterBean;
import cn.zenrevik.changtingkit.core.play.PlayProxy;
import cn.zenrevik.changtingkit.mgr.download.DownloadManager;
import cn.zenrevik.changtingkit.service.PlayDelegate;

/**
 * Plays one chapter: its downloaded file when there is one, else the address the book server's
 * anti-stealing request gives; the sound comes from the chapter player (PlayProxy).
 */
public class ChangtingPlayer {

    /** What PlayControlManager hears. */
    interface Events {
        void onPreStart(boolean buffer);

        void onStarted();

        void onPaused();

        void onResumed();

        void onProgress(int posMs, int durationMs);

        void onCompleted();

        void onFailed(PlayDelegate.ErrorCode code);
    }

    private final PlayProxy proxy = new PlayProxy();
    private final Events events;
    /**
     * Raised by every play and every stop; a pending fetch compares its own id with it before
     * starting playback.
     */
    private int playId;

    ChangtingPlayer(Events events) {
        this.events = events;
        proxy.setListener(new PlayProxy.Listener() {
            @Override
            public void onStarted() {
                ChangtingPlayer.this.events.onStarted();
            }

            @Override
            public void onPaused() {
                ChangtingPlayer.this.events.onPaused();
            }

            @Override
            public void onResumed() {
                ChangtingPlayer.this.events.onResumed();
            }

            @Override
            public void onProgress(int posMs, int durationMs) {
                ChangtingPlayer.this.events.onProgress(posMs, durationMs);
            }

            @Override
            public void onCompleted() {
                ChangtingPlayer.this.events.onCompleted();
            }

            @Override
            public void onFailed(int errorCode) {
                // The proxy's int error code is dropped; events get PLAYER_ERROR for every proxy
                // failure.
                ChangtingPlayer.this.events.onFailed(PlayDelegate.ErrorCode.PLAYER_ERROR);
            }
        });
    }

    /** Plays a chapter from startPosMs. */
    void play(final ChapterBean chapter, final int startPosMs) {
        final int id = ++playId;
        String local = DownloadManager.getInstance().getLocalFile(chapter.mRid);
        if (local != null) {
            // false tells the listener that playback comes from a file, with no network buffering.
            events.onPreStart(false);
            proxy.play(local, startPosMs);
            return;
        }
        // The request carries the chapter rid and book id as query parameters.
        final String request = NativeRequestBuilder.getBaseUrl() + "book/antisteal?rid=" + chapter.mRid
                + "&albumid=" + chapter.mBookId;
        KwThreadPool.runThread(KwThreadPool.JobType.IMMEDIATELY, new Runnable() {
            @Override
            public void run() {
                final String url = urlOf(new HttpSessionRouter().getString(request));
                App2.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Another play or a stop happened during the fetch, so this answer is
                        // stale and ignored.
                        if (id != playId) {
                            return;
                        }
                        // A null answer, or one without a usable url= line, fails with
                        // ANTISTEALING_FAILED.
                        if (url == null) {
                            events.onFailed(PlayDelegate.ErrorCode.ANTISTEALING_FAILED);
                        } else {
                            events.onPreStart(true);
                            proxy.play(url, startPosMs);
                        }
                    }
                });
            }
        });
    }

    /** The url= line of an anti-stealing answer. */
    static String urlOf(String text) {
        if (text == null) {
            return null;
        }
        for (String line : text.split("\r?\n")) {
            if (line.startsWith("url=") && line.length() > 4) {
                return line.substring(4).trim();
            }
        }
        return null;
    }

    public void pause() {
        proxy.pause();
    }

    public void resume() {
        proxy.resume();
    }

    public void stop() {
        // Invalidates any fetch in flight so it cannot start playback after the stop.
        playId++;
        proxy.stop();
    }

    public void seek(int posMs) {
        proxy.seek(posMs);
    }

    public PlayProxy.Status getStatus() {
        return proxy.getStatus();
    }

    public int getCurrentPos() {
        return proxy.getCurrentPos();
    }

    public int getDuration() {
        return proxy.getDuration();
    }

    public float getSpeed() {
        return proxy.getSpeed();
    }

    public void setSpeed(float speed) {
        proxy.setSpeed(speed);
    }
}

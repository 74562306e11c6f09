/*
 * Holds the current book, a copy of its chapter list and the index of the playing chapter, and
 * drives one ChangtingPlayer created on first use. Each playChapter runs the charge check through
 * DownloadManager.verify and asks the player to play only on success; answers for a chapter that
 * is no longer current are dropped. The player's events come back through the Events methods,
 * which update position and duration, write the recent entry through CloudManager, and post each
 * event to PlayObservers under MessageType.TYPE_J. Completion moves on to the next chapter until
 * the list ends.
 */
package cn.zenrevik.changtingkit.mgr.playcontrol;

import app.message.MessageCenter;
import app.message.MessageType;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.bean.BookBean;
import cn.zenrevik.bean.ChapterBean;
import cn.zenrevik.changtingkit.core.play.PlayProxy;
import cn.zenrevik.changtingkit.mgr.cloud.CloudManager;
import cn.zenrevik.changtingkit.mgr.download.DownloadManager;
import cn.zenrevik.changtingkit.service.PlayDelegate;
import cn.zenrevik.changtingkit.verify.ChargeVerifyTask;

import listening.PlayObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The audiobook player: plays the chapters of a book one after another. Each chapter first goes
 * through the charge check (a chapter the user has no right to is refused); the position reached
 * is kept in the recently played books. PlayObservers (MessageType.TYPE_J) hear every step.
 */
public final class PlayControlManager implements ChangtingPlayer.Events {
    private static final String TAG = "CtPlayControl";
    private static final PlayControlManager INSTANCE = new PlayControlManager();

    private ChangtingPlayer player;
    private BookBean book;
    /**
     * Filled with a copy of the list given to playBook, so later changes to the caller's list do
     * not reach it; getChapterList also hands out a copy.
     */
    private final List<ChapterBean> chapters = new ArrayList<>();
    /**
     * -1 before any book plays; getCurrentChapter returns null for any index outside the list.
     */
    private int index = -1;
    /**
     * Last known position and duration in ms, set by playChapter and onProgress; used while no
     * player exists, for the recent entry and for observer events.
     */
    private int position;
    private int duration;
    private float speed = 1.0f;
    /**
     * Position at the last throttled save in onProgress.
     */
    private int lastSaved;

    private PlayControlManager() {
    }

    public static PlayControlManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        getPlayer();
    }

    public ChangtingPlayer getPlayer() {
        if (player == null) {
            player = new ChangtingPlayer(this);
        }
        return player;
    }

    // ---- what plays ----

    public BookBean getCurrentBook() {
        return book;
    }

    public BookBean getNowPlayBook() {
        return book;
    }

    public ChapterBean getCurrentChapter() {
        return index >= 0 && index < chapters.size() ? chapters.get(index) : null;
    }

    public List<ChapterBean> getChapterList() {
        return new ArrayList<>(chapters);
    }

    public int getCurrentIndex() {
        return index;
    }

    public PlayProxy.Status getStatus() {
        return player == null ? PlayProxy.Status.INIT : player.getStatus();
    }

    public PlayProxy.Status getPlayStatus() {
        return getStatus();
    }

    public int getDuration() {
        // Takes the larger of the player's duration and the cached one, so a player that does not
        // know the length yet (for example 0) still shows the chapter's listed duration.
        return player == null ? duration : Math.max(player.getDuration(), duration);
    }

    public int getCurrentPos() {
        return player == null ? position : player.getCurrentPos();
    }

    /** Audiobook chapters stream whole; the buffer is the playing position. */
    public int getBufferPos() {
        return getCurrentPos();
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        // Kept here too so that playChapter can apply it to the player again before each chapter.
        this.speed = speed;
        getPlayer().setSpeed(speed);
    }

    // ---- control ----

    /** Plays the chapters of a book from the one at index (from where it was left, if it is the last one played). */
    public void playBook(BookBean bookBean, List<ChapterBean> chapterList, int startIndex) {
        // Invalid input is ignored and leaves the current playback running.
        if (chapterList == null || startIndex < 0 || startIndex >= chapterList.size()) {
            return;
        }
        // Stops the old chapter before the list is replaced, which also drops any anti-stealing
        // fetch still in flight.
        getPlayer().stop();
        book = bookBean;
        chapters.clear();
        chapters.addAll(chapterList);
        int startPos = 0;
        ChapterBean recent = bookBean == null ? null : CloudManager.getInstance().getRecentChapter(bookBean.mBookId);
        // The stored position is reused only when the book's recent chapter is the one asked for;
        // any other start chapter begins at 0.
        if (recent != null && recent.mRid == chapterList.get(startIndex).mRid) {
            startPos = recentPosition(bookBean.mBookId);
        }
        playChapter(startIndex, startPos);
    }

    private int recentPosition(long bookId) {
        // Returns the progress of the first recent entry for the book, or 0 if the book has none.
        for (cn.zenrevik.bean.RecentBean r : CloudManager.getInstance().getRecentList()) {
            if (r.bookId == bookId) {
                return r.progress;
            }
        }
        return 0;
    }

    private void playChapter(final int chapterIndex, final int startPos) {
        index = chapterIndex;
        position = startPos;
        final ChapterBean chapter = chapters.get(chapterIndex);
        // mDuration is in seconds: 300 becomes 300000 ms, used until the player reports the real
        // length.
        duration = chapter.mDuration * 1000;
        notifyObservers(Event.READY, null);
        ChargeVerifyTask check = new ChargeVerifyTask(book, chapter, 0) {
            @Override
            public void onChaptersFailed(List<ChapterBean> list) {
                // Compares by identity with the chapter now current, so an answer that arrives
                // after the user switched chapters is ignored.
                if (chapter != getCurrentChapter()) {
                    return;
                }
                Logger2.info(TAG, "chapter " + chapter.mRid + " refused by the charge check");
                notifyObservers(Event.FAILED, refusal(chapter));
            }

            @Override
            public void onChaptersVerified(List<ChapterBean> list) {
                if (chapter == getCurrentChapter()) {
                    // Speed is set again before every chapter, so a change made while nothing
                    // played still applies.
                    getPlayer().setSpeed(speed);
                    getPlayer().play(chapter, startPos);
                }
            }

            @Override
            public void onError(PlayDelegate.ErrorCode code) {
                if (chapter == getCurrentChapter()) {
                    notifyObservers(Event.FAILED, code);
                }
            }

            @Override
            public void onVerifyStart() {
            }
        };
        DownloadManager.verify(check, "play");
    }

    /** Why an unpaid user may not play a chapter. */
    private static PlayDelegate.ErrorCode refusal(ChapterBean chapter) {
        switch (chapter.mPayType) {
            case ChapterBean.PAY_BUY:
                return PlayDelegate.ErrorCode.NEED_BUY;
            case ChapterBean.PAY_VIP:
            case ChapterBean.PAY_SVIP:
                return PlayDelegate.ErrorCode.NEED_VIP;
            default:
                return PlayDelegate.ErrorCode.NEED_ALBUM;
        }
    }

    public boolean playNext() {
        // At the last chapter nothing changes and false is returned; onCompleted relies on this to
        // stop at the end of the list.
        if (index + 1 >= chapters.size()) {
            return false;
        }
        getPlayer().stop();
        playChapter(index + 1, 0);
        return true;
    }

    public boolean playPrev() {
        if (index <= 0) {
            return false;
        }
        getPlayer().stop();
        playChapter(index - 1, 0);
        return true;
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void continuePlay() {
        if (player == null || getCurrentChapter() == null) {
            return;
        }
        // A paused chapter resumes in place; any status other than playing or buffering restarts
        // the chapter, with a new charge check, at the cached position.
        if (player.getStatus() == PlayProxy.Status.PAUSE) {
            player.resume();
        } else if (player.getStatus() != PlayProxy.Status.PLAYING && player.getStatus() != PlayProxy.Status.BUFFERING) {
            playChapter(index, position);
        }
    }

    public void seek(int posMs) {
        if (player != null) {
            player.seek(posMs);
        }
    }

    public void stop() {
        // Does nothing when no chapter is selected.
        if (player != null && getCurrentChapter() != null) {
            saveRecent();
            player.stop();
            notifyObservers(Event.STOP_CANCELLED, null);
        }
    }

    private void saveRecent() {
        ChapterBean chapter = getCurrentChapter();
        if (book != null && chapter != null) {
            // Stores the cached position together with the larger of the two known durations.
            CloudManager.getInstance().addRecent(book, chapter, position, getDuration());
        }
    }

    // ---- the chapter player's events ----

    @Override
    public void onPreStart(boolean buffer) {
        notifyObservers(buffer ? Event.PRE_START_BUFFER : Event.PRE_START, null);
    }

    @Override
    public void onStarted() {
        // Saves when play starts and again on pause, so the recent entry names this chapter even
        // before any progress arrives.
        saveRecent();
        notifyObservers(Event.REAL_PLAY, null);
    }

    @Override
    public void onPaused() {
        saveRecent();
        notifyObservers(Event.PAUSE, null);
    }

    @Override
    public void onResumed() {
        notifyObservers(Event.CONTINUE, null);
    }

    @Override
    public void onProgress(int posMs, int durationMs) {
        position = posMs;
        // A duration of 0 or less from the player keeps the old value.
        if (durationMs > 0) {
            duration = durationMs;
        }
        // Saves after 5000 ms of movement: with lastSaved at 0, a position of 4999 saves nothing
        // and 5000 saves; a seek back by 5 s or more also saves, since the difference is taken as
        // absolute.
        if (Math.abs(posMs - lastSaved) >= 5000) {
            lastSaved = posMs;
            saveRecent();
        }
    }

    @Override
    public void onCompleted() {
        // The finished chapter is recorded at position 0 before moving on.
        position = 0;
        saveRecent();
        notifyObservers(Event.STOP_DONE, null);
        // At the last chapter playNext returns false and playback ends here.
        playNext();
    }

    @Override
    public void onFailed(PlayDelegate.ErrorCode code) {
        notifyObservers(Event.FAILED, code);
    }

    // ---- observers ----

    private enum Event {
        READY, PRE_START, PRE_START_BUFFER, REAL_PLAY, PAUSE, CONTINUE, STOP_DONE, STOP_CANCELLED, FAILED
    }

    private void notifyObservers(final Event event, final PlayDelegate.ErrorCode code) {
        // Position and duration are captured now, so a FAILED observer gets the values from the
        // moment the event happened.
        final long pos = position;
        final long dur = duration;
        MessageCenter.getInstance().subscribe(MessageType.TYPE_J, new MessageCenter.TypedListener<PlayObserver>() {
            @Override
            public void call() {
                switch (event) {
                    case READY:
                        ob.onReadyPlay();
                        break;
                    case PRE_START:
                        ob.onPreStart(false);
                        break;
                    case PRE_START_BUFFER:
                        ob.onPreStart(true);
                        break;
                    case REAL_PLAY:
                        ob.onRealPlay();
                        break;
                    case PAUSE:
                        ob.onPause();
                        break;
                    case CONTINUE:
                        ob.onContinue();
                        break;
                    case STOP_DONE:
                        ob.onPlayStop(true);
                        break;
                    case STOP_CANCELLED:
                        ob.onPlayStop(false);
                        break;
                    // Only FAILED reaches here, with its code; the other events pass null.
                    default:
                        ob.onPlayFailed(code, dur, pos);
                        break;
                }
                // Sent after every event, failures included.
                ob.onPlayStateChanged();
            }
        });
    }
}

package cn.zenrevik.changtingkit.core.play.download;

import cn.zenrevik.bean.BookBean;
import cn.zenrevik.bean.ChapterBean;
import cn.zenrevik.mod.download.DownloadState;

/** The download of one chapter: the chapter and its book, and how far it got. */
public class DownloadTask extends cn.zenrevik.base.download.DownloadTask {
    /** The chapter's id. */
    public long rid;
    public long bookId;
    public long chapterId;
    /** The quality tag of the file name (empty: the default quality). */
    public String quality = "";
    public long fileSize;
    public DownloadState state = DownloadState.Waiting;
    public float progress;
    public BookBean book;
    public ChapterBean chapter;
    public DownloadType type = DownloadType.Download;

    public DownloadTask() {
    }

    public DownloadTask(BookBean book, ChapterBean chapter) {
        this.book = book;
        this.chapter = chapter;
        this.rid = chapter.mRid;
        this.chapterId = chapter.mRid;
        this.bookId = book != null ? book.mBookId : chapter.mBookId;
        this.name = chapter.mName;
    }
}

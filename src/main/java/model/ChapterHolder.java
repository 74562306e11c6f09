/*
 * Pairs a DownloadTask with a ChapterBean. Each setter replaces its field on its own, nothing
 * checks that the two belong together, and both stay null until set.
 */
package model;

import cn.zenrevik.bean.ChapterBean;

import cn.zenrevik.changtingkit.core.play.download.DownloadTask;

/**
 * 持有一个 DownloadTask 及其对应的 ChapterBean。
 */
public class ChapterHolder {
    private DownloadTask chapter;
    private ChapterBean chapterBean;

    public DownloadTask getChapter() { return chapter; }
    public void setChapter(DownloadTask chapter) { this.chapter = chapter; }
    public ChapterBean getChapterBean() { return chapterBean; }
    public void setChapterBean(ChapterBean bean) { this.chapterBean = bean; }
}

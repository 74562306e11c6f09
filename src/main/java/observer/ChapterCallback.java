/*
 * Message observer for chapter events: one task loaded, changed or selected, a whole task list
 * loaded, or a chapter failing with a code and message.
 */
package observer;

import cn.zenrevik.base.messagemgr.MessageObserver;
import cn.zenrevik.bean.ChapterBean;

import java.util.List;

import cn.zenrevik.changtingkit.core.play.download.DownloadTask;

/**
 * 章节相关回调。
 */
public interface ChapterCallback extends MessageObserver {
    void onChapterLoaded(DownloadTask task);
    void onChapterError(ChapterBean chapterBean, int errorCode, String errorMsg);
    void onChapterChanged(DownloadTask task);
    void onChaptersLoaded(List<DownloadTask> list);
    void onChapterSelected(DownloadTask task);
}

/*
 * Chapter callbacks: the ChapterListInfo alone, or together with its list of ChapterBean entries.
 */
package app.callback2;

import cn.zenrevik.bean.ChapterBean;
import cn.zenrevik.bean.online.ChapterListInfo;

import java.util.List;

public interface ChapterListener extends BaseListener {

    void onChapterListLoaded(ChapterListInfo chapterListInfo);

    void onChaptersLoaded(ChapterListInfo chapterListInfo, List<ChapterBean> chapters);

}

package cn.zenrevik.bean.online;

import cn.zenrevik.bean.ChapterBean;

import java.io.Serializable;
import java.util.List;

/** One page of a book's chapters and how many there are in all. */
public class ChapterListInfo implements Serializable {
    private int total;
    private List<ChapterBean> chapterBeans;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ChapterBean> getChapterBeans() {
        return chapterBeans;
    }

    public void setChapterBeans(List<ChapterBean> chapterBeans) {
        this.chapterBeans = chapterBeans;
    }
}

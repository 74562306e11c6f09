package cn.zenrevik.bean;

import java.io.Serializable;

/**
 * A recently played audiobook chapter: the book, the chapter, how far it was played and when.
 */
public class RecentBean implements Serializable {
    public long bookId;
    public String bookName;
    public String artist;
    public long chapterId;
    public String chapterName;
    public int progress;
    public int duration;
    public String img;
    public int lastAccessTime;
}

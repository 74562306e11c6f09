/*
 * Keeps the recently played books in DatabaseHelper's recent table, each row holding Gson JSON of
 * the book and chapter plus the position, duration and a millisecond time. addRecent writes one
 * row per book and trims the table to the newest 100. getRecentList and getRecentChapter read rows
 * back, and deleteRecent removes one and answers through a CloudCallback. Every method but
 * getInstance first checks DatabaseHelper.isInitialized; when it is false, the method does
 * nothing, returns empty or null, or reports a failure.
 */
package cn.zenrevik.changtingkit.mgr.cloud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.bean.BookBean;
import cn.zenrevik.bean.ChapterBean;
import cn.zenrevik.bean.RecentBean;
import cn.zenrevik.changtingkit.db.DatabaseHelper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The recently played audiobooks: one row a book with the chapter and position reached, newest
 * first, kept in the kit's database.
 */
public final class CloudManager {
    private static final String TAG = "CtCloudManager";
    private static final int MAX_RECENT = 100;
    private static final CloudManager INSTANCE = new CloudManager();

    private final Gson gson = new Gson();

    private CloudManager() {
    }

    public static CloudManager getInstance() {
        return INSTANCE;
    }

    /**
     * Opening the writable database here runs onCreate if the database file is new.
     */
    public void init() {
        if (DatabaseHelper.isInitialized()) {
            DatabaseHelper.getInstance().getWritableDatabase();
        }
    }

    /** Records that a chapter of a book was played up to position (ms). */
    public void addRecent(BookBean book, ChapterBean chapter, int position, int duration) {
        // A null book or chapter, or no database, drops the record without notice.
        if (book == null || chapter == null || !DatabaseHelper.isInitialized()) {
            return;
        }
        ContentValues v = new ContentValues();
        v.put("bookid", book.mBookId);
        v.put("book", gson.toJson(book));
        v.put("chapter", gson.toJson(chapter));
        v.put("position", position);
        v.put("duration", duration);
        v.put("time", System.currentTimeMillis());
        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        // bookid is the primary key, so CONFLICT_REPLACE swaps the book's older row for this one.
        // A book therefore appears once, with its latest chapter and position.
        db.insertWithOnConflict(DatabaseHelper.TABLE_RECENT, null, v, SQLiteDatabase.CONFLICT_REPLACE);
        // Keeps only the MAX_RECENT newest rows by time: when a 101st book is added, the oldest
        // row is deleted.
        db.execSQL("DELETE FROM " + DatabaseHelper.TABLE_RECENT + " WHERE bookid NOT IN (SELECT bookid FROM "
                + DatabaseHelper.TABLE_RECENT + " ORDER BY time DESC LIMIT ?)", new Object[]{MAX_RECENT});
    }

    /** The recently played books, newest first. */
    public List<RecentBean> getRecentList() {
        List<RecentBean> out = new ArrayList<>();
        if (!DatabaseHelper.isInitialized()) {
            return out;
        }
        try (Cursor c = DatabaseHelper.getInstance().getReadableDatabase().query(DatabaseHelper.TABLE_RECENT, null,
                null, null, null, null, "time DESC")) {
            while (c.moveToNext()) {
                // A row whose JSON gives null is skipped; malformed JSON throws and is caught
                // below.
                BookBean book = gson.fromJson(c.getString(c.getColumnIndexOrThrow("book")), BookBean.class);
                ChapterBean chapter = gson.fromJson(c.getString(c.getColumnIndexOrThrow("chapter")), ChapterBean.class);
                if (book == null || chapter == null) {
                    continue;
                }
                RecentBean r = new RecentBean();
                r.bookId = book.mBookId;
                r.bookName = book.mName;
                r.img = book.mImgUrl;
                r.chapterId = chapter.mRid;
                r.chapterName = chapter.mName;
                r.progress = c.getInt(c.getColumnIndexOrThrow("position"));
                r.duration = c.getInt(c.getColumnIndexOrThrow("duration"));
                // time is stored in milliseconds and reported in seconds, so 12,345,678 ms becomes
                // 12,345.
                r.lastAccessTime = (int) (c.getLong(c.getColumnIndexOrThrow("time")) / 1000);
                out.add(r);
            }
        } catch (RuntimeException e) {
            // On a RuntimeException, such as a Gson syntax error, the rows read so far are
            // returned.
            Logger2.error(TAG, "getRecentList", e);
        }
        return out;
    }

    /** The chapter last played of a book, or null. */
    public ChapterBean getRecentChapter(long bookId) {
        if (!DatabaseHelper.isInitialized()) {
            return null;
        }
        try (Cursor c = DatabaseHelper.getInstance().getReadableDatabase().query(DatabaseHelper.TABLE_RECENT,
                new String[]{"chapter"}, "bookid=?", new String[]{String.valueOf(bookId)}, null, null, null)) {
            // bookid is unique, so only the first row is read; the result is null when the book
            // has no row. Exceptions here are not caught.
            return c.moveToFirst() ? gson.fromJson(c.getString(0), ChapterBean.class) : null;
        }
    }

    /**
     * Answers onFail(-1) when the bean is null, the database is not ready, or no row matched. On
     * success it answers with the list read again after the delete and an empty server list.
     */
    public void deleteRecent(RecentBean bean, CloudCallback callback) {
        if (bean == null || !DatabaseHelper.isInitialized()) {
            if (callback != null) {
                callback.onFail(-1, "no such book");
            }
            return;
        }
        int n = DatabaseHelper.getInstance().getWritableDatabase().delete(DatabaseHelper.TABLE_RECENT, "bookid=?",
                new String[]{String.valueOf(bean.bookId)});
        if (callback != null) {
            if (n > 0) {
                callback.onSuccess(getRecentList(), Collections.<BookBean>emptyList());
            } else {
                callback.onFail(-1, "no such book");
            }
        }
    }
}

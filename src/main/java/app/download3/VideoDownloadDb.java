/*
 * Stores video download tasks in the video_download table. Each method first offers the call to
 * SwordProxy when its switch bit is set, then opens the writable database from DbHelper's shared
 * instance. The two list queries split rows by whether state equals the Finished ordinal.
 * updateVideo rewrites the progress columns of the one row matched by id and type. A null database
 * yields an empty list or -1 rather than an exception.
 */
package app.download3;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.zenrevik.base.db.DbHelper;
import cn.zenrevik.mod.download.DownloadState;
import cn.zenrevik.mod.download.video.VideoDownloadTask;
import cn.zenrevik.mod.download.video.VideoTaskParser;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class VideoDownloadDb implements VideoDownloadStore {
    public VideoDownloadDb() {
        new ArrayList<>();
    }

    /**
     * Every query and update goes through here, so all methods share this proxy check and the
     * DbHelper instance.
     */
    private SQLiteDatabase getWritableDb() {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr != null && ((bArr[1470] >> 4) & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 11765);
            if (proxyResult.isSupported) {
                return (SQLiteDatabase) proxyResult.result;
            }
        }
        return DbHelper.getInstance().getWritableDatabase();
    }

    @Override
    public List<VideoDownloadTask> getFinishedVideos() {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr != null && ((bArr[1528] >> 5) & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 12230);
            if (proxyResult.isSupported) {
                return (List) proxyResult.result;
            }
        }
        List<VideoDownloadTask> videoDownloadTaskList = new ArrayList<>();
        SQLiteDatabase db = getWritableDb();
        if (db == null) {
            return videoDownloadTaskList;
        }
        // State is stored as the enum ordinal, so reordering DownloadState would change which
        // stored rows count as Finished.
        Cursor c = db.query("video_download", null, " state == ?", new String[]{String.valueOf(DownloadState.Finished.ordinal())}, null, null, null);
        // Rows are read one by one, and each row becomes one task through VideoTaskParser.
        while (c != null && c.moveToNext()) {
            videoDownloadTaskList.add(VideoTaskParser.fromCursor(c));
        }
        if (c != null) {
            c.close();
        }
        return videoDownloadTaskList;
    }

    @Override
    public int updateVideo(VideoDownloadTask task) {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr != null && ((bArr[1531] >> 1) & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(task, this, 12250);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        SQLiteDatabase db = getWritableDb();
        if (db == null) {
            return -1;
        }
        // The row is matched on both id and type, so the same id under another type is a separate
        // row.
        String[] whereArgs = new String[2];
        whereArgs[0] = String.valueOf(task.getId());
        whereArgs[1] = String.valueOf(task.getType());
        // Only totalSize, currentSize and state are rewritten; other columns keep their stored
        // values.
        ContentValues values = new ContentValues();
        values.put("totalSize", Integer.valueOf(task.getTotalSize()));
        values.put("currentSize", Integer.valueOf(task.getCurrentSize()));
        values.put("state", Integer.valueOf(task.getState().ordinal()));
        // Returns the number of rows changed, which is 0 when no row matches id and type.
        return db.update("video_download", values, "id = ? and type = ?", whereArgs);
    }

    @Override
    public List<VideoDownloadTask> getUnfinishedVideos() {
        byte[] bArr = SwordSwitches.switches1;
        if (bArr != null && ((bArr[1475] >> 2) & 1) > 0) {
            SwordProxyResult proxyResult = SwordProxy.proxyOneArg(null, this, 11803);
            if (proxyResult.isSupported) {
                return (List) proxyResult.result;
            }
        }
        List<VideoDownloadTask> videoDownloadTaskList = new ArrayList<>();
        SQLiteDatabase db = getWritableDb();
        if (db == null) {
            return videoDownloadTaskList;
        }
        // In SQL a NULL state satisfies neither the == test in getFinishedVideos nor this != test,
        // so such a row appears in neither list.
        Cursor c = db.query("video_download", null, " state != ?", new String[]{String.valueOf(DownloadState.Finished.ordinal())}, null, null, null);
        while (c != null && c.moveToNext()) {
            videoDownloadTaskList.add(VideoTaskParser.fromCursor(c));
        }
        if (c != null) {
            c.close();
        }
        return videoDownloadTaskList;
    }
}

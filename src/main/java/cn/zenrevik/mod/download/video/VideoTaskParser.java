/*
 * Builds a VideoDownloadTask from one row of a cursor, finding each column by name.
 */
package cn.zenrevik.mod.download.video;

import android.database.Cursor;

/** Reads a row of the video_download table. */
public final class VideoTaskParser {
    private VideoTaskParser() {
    }

    /**
     * Reads the row the cursor is positioned on. getColumnIndexOrThrow throws
     * IllegalArgumentException when a named column is absent. The state column is handed to
     * setStateCode as a raw int.
     */
    public static VideoDownloadTask fromCursor(Cursor c) {
        VideoDownloadTask task = new VideoDownloadTask();
        task.setId(c.getLong(c.getColumnIndexOrThrow("id")));
        task.setType(c.getInt(c.getColumnIndexOrThrow("type")));
        task.setName(c.getString(c.getColumnIndexOrThrow("name")));
        task.setQuality(c.getInt(c.getColumnIndexOrThrow("quality")));
        task.setStateCode(c.getInt(c.getColumnIndexOrThrow("state")));
        task.setTotalSize(c.getInt(c.getColumnIndexOrThrow("totalSize")));
        task.setCurrentSize(c.getInt(c.getColumnIndexOrThrow("currentSize")));
        return task;
    }
}

package cn.zenrevik.base.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/** File path helpers. */
public final class PathUtils {

    private PathUtils() {
    }

    /** The path without repeated or trailing separators. */
    public static String normalizePath(String path) {
        return path == null ? null : new File(path).getPath();
    }

    /** A file path: the directory prefix, the name and its extension. */
    public static String build(String prefix, String ext, String name) {
        return (prefix == null ? "" : prefix) + (name == null ? "" : name) + (ext == null ? "" : ext);
    }

    /** The file behind a file:// or media content:// uri, or null. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (RuntimeException e) {
                return null;
            }
        }
        return null;
    }
}

/*
 * Handles the file side of downloads: choosing a strategy by download type, keeping a record of
 * each song's downloaded file, listing and naming play cache files, and moving, copying,
 * encrypting or tagging finished temp files. The record is a Properties loaded lazily from
 * download_info.properties in cache directory 3 and rewritten in full after each change; every
 * record method synchronizes on the class, so loads and saves don't interleave. Each entry maps a
 * rid to "bitrate|path", which queryFileInfo splits back into a TempFileInfo. Most I/O failures
 * are logged and reported through the return value rather than thrown.
 */
package cn.zenrevik.unkeep.service.downloader;

import android.os.StatFs;
import android.text.TextUtils;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.util.CacheDirPaths;
import cn.zenrevik.service.DownloadProxy;
import cn.zenrevik.unkeep.base.bean.Sign;

import download.strategy.DefaultDownloadStrategy;
import download.strategy.DownloadStrategy;
import download.strategy.KwmDownloadStrategy;
import download.strategy.PlainDownloadStrategy;
import download.strategy.PlayMusicStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The file work of the download service: moving finished temp files into place, the record of
 * downloaded files (rid, bitrate, path), the play cache, and free space.
 */
public final class DownloadService {
    private static final String TAG = "DownloadService";
    private static final String INFO_FILE = "download_info.properties";
    /** Play cache files are named rid_bitrate.format in the play cache folder. */
    public static final int PLAY_CACHE_DIR = 7;
    /**
     * null until info() first loads it, then kept in memory.
     */
    private static Properties info;

    private DownloadService() {
    }

    /** A downloaded file as recorded: where it is and at which bitrate. */
    public static class TempFileInfo {
        public long rid;
        public int bitrate;
        public String path;
    }

    public static DownloadStrategy createStrategy(DownloadProxy.DownType type) {
        // null gets the plain strategy; SONG, VIDEO or DOWNMV, and any other type each map to
        // their own strategy, a new instance on every call.
        if (type == null) {
            return new PlainDownloadStrategy();
        }
        switch (type) {
            case SONG:
                return new DefaultDownloadStrategy();
            case VIDEO:
            case DOWNMV:
                return new KwmDownloadStrategy();
            default:
                return new PlayMusicStrategy();
        }
    }

    // ---- the record of downloaded files ----

    private static synchronized Properties info() {
        if (info == null) {
            info = new Properties();
            File f = new File(CacheDirPaths.getDirectory(3), INFO_FILE);
            if (f.isFile()) {
                try (InputStream in = new FileInputStream(f)) {
                    // A missing or unreadable file leaves an empty record, which the next save
                    // writes over.
                    info.load(in);
                } catch (IOException e) {
                    Logger2.warn(TAG, "read " + f + ": " + e);
                }
            }
        }
        return info;
    }

    private static synchronized void saveInfo() {
        File f = new File(CacheDirPaths.getDirectory(3), INFO_FILE);
        File dir = f.getParentFile();
        // The folder is made first so the save also works when the cache folder doesn't exist yet;
        // the whole record is written each time.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(f)) {
            info().store(out, null);
        } catch (IOException e) {
            Logger2.warn(TAG, "write " + f + ": " + e);
        }
    }

    public static synchronized void saveFileInfo(long rid, int bitrate, String path) {
        // Example: rid 42, bitrate 320, path /a/b.mp3 stores key 42 with value 320|/a/b.mp3,
        // overwriting any earlier entry for that rid.
        info().setProperty(String.valueOf(rid), bitrate + "|" + path);
        saveInfo();
    }

    public static synchronized void deleteFileInfo(long rid) {
        // Saves only when an entry was actually removed.
        if (info().remove(String.valueOf(rid)) != null) {
            saveInfo();
        }
    }

    /** The recorded download of a song, or null. type is unused (0: a song). */
    public static synchronized TempFileInfo queryFileInfo(long rid, int type) {
        String v = info().getProperty(String.valueOf(rid));
        if (v == null) {
            return null;
        }
        // indexOf finds the first bar, so a path containing '|' stays whole; with no bar, bar is
        // -1, the bitrate is 0 and substring(0) makes the whole value the path.
        int bar = v.indexOf('|');
        TempFileInfo t = new TempFileInfo();
        t.rid = rid;
        t.bitrate = bar > 0 ? parseInt(v.substring(0, bar)) : 0;
        t.path = v.substring(bar + 1);
        return t;
    }

    /** The bitrate of a song's downloaded file, 0 when there is none. */
    public static int getDownloadBitrate(long rid) {
        TempFileInfo t = queryFileInfo(rid, 0);
        // A record whose file is gone or empty yields 0.
        return t != null && isValidPath(t.path) ? t.bitrate : 0;
    }

    // ---- the play cache ----

    /** The cached files of a song, as Musics with rid and filePath. */
    public static List<Music> getCacheMusics(long rid) {
        List<Music> out = new ArrayList<>();
        File[] files = new File(CacheDirPaths.getDirectory(PLAY_CACHE_DIR)).listFiles();
        // listFiles gives null when the folder is missing or unreadable; an empty list is returned
        // then.
        if (files == null) {
            return out;
        }
        // The underscore keeps rid 12 from matching the files of rid 123.
        String prefix = rid + "_";
        for (File f : files) {
            String n = f.getName();
            // .dat files and empty files are skipped.
            if (n.startsWith(prefix) && !n.endsWith(".dat") && f.length() > 0) {
                Music m = new Music();
                m.rid = rid;
                m.filePath = f.getPath();
                out.add(m);
            }
        }
        return out;
    }

    /** The bitrate a play cache file was fetched at (from its name), 0 when unknown. */
    public static int getCacheBitrate(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        String n = new File(path).getName();
        // Example: 123_320.mp3 has the underscore at 3 and the dot at 7, so 320 is parsed; no
        // underscore, an underscore at index 0, or no dot after it gives 0.
        int us = n.indexOf('_');
        int dot = n.indexOf('.', us + 1);
        return us > 0 && dot > us ? parseInt(n.substring(us + 1, dot)) : 0;
    }

    public static void deleteCache(String path) {
        if (!TextUtils.isEmpty(path)) {
            new File(path).delete();
        }
    }

    /** Reports a play task's buffering to its delegate (percent of the file). */
    public static void updateProgress(int taskId, DownloadProxy.DownType type, int percent) {
        // Looked up through the manager, so a task that no queue holds gets no report.
        DownloadTask task = DownloadManager.findTask(taskId);
        if (task != null && task.delegate != null) {
            try {
                // Sends the type's ordinal (0 for null), the task size and the percent both as an
                // int and as a fraction: 45 becomes 0.45.
                task.delegate.DownloadDelegate_Progress(taskId, type == null ? 0 : type.ordinal(),
                        task.size, percent, percent / 100f);
            } catch (Exception e) {
                // Exceptions from the delegate are logged and do not reach the caller.
                Logger2.error(TAG, "updateProgress", e);
            }
        }
    }

    /** Queues a plain download of a file URL into the cache folder. */
    public static void download(String url) {
        if (!checkUrl(url)) {
            return;
        }
        DownloadTask task = new DownloadTask();
        task.url = url;
        task.strategy = new PlainDownloadStrategy();
        // The save name is the url's hashCode in hex, e.g. a hash of 255 gives ff, so the same url
        // always maps to the same path.
        String name = Integer.toHexString(url.hashCode());
        task.savePath = CacheDirPaths.getDirectory(3) + name;
        task.music = new Music();
        task.music.name = name;
        DownloadManager.submitTask(DownloadProxy.DownGroup.DOWNLOAD, task);
    }

    // ---- files ----

    public static boolean checkUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static boolean isValidPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File f = new File(path);
        // An empty file counts as not there.
        return f.isFile() && f.length() > 0;
    }

    public static boolean hasSpace(long bytes) {
        try {
            File dir = new File(CacheDirPaths.getDirectory(0));
            // Walks up to the nearest existing folder, because StatFs needs a path that exists.
            while (dir != null && !dir.exists()) {
                dir = dir.getParentFile();
            }
            if (dir == null) {
                // When space can't be measured (no existing ancestor, or StatFs throws), the
                // answer is that there is enough.
                return true;
            }
            return new StatFs(dir.getPath()).getAvailableBytes() >= bytes;
        } catch (Exception e) {
            return true;
        }
    }

    public static void deleteTempFile(String path) {
        deleteCache(path);
    }

    /** A file on another volume than its target is copied rather than renamed. */
    public static boolean shouldMoveByCopy(String tempPath) {
        return !canMove(tempPath);
    }

    public static boolean canMove(String tempPath) {
        // True only when the temp path is set and its parent folder exists and is writable;
        // shouldMoveByCopy is the negation of this.
        return !TextUtils.isEmpty(tempPath) && new File(tempPath).getParentFile() != null
                && new File(tempPath).getParentFile().canWrite();
    }

    public static boolean moveTempFile2SavePath(String tempPath, String savePath) {
        if (TextUtils.isEmpty(tempPath) || TextUtils.isEmpty(savePath)) {
            return false;
        }
        if (tempPath.equals(savePath)) {
            // Same path: nothing moves, and success means the file is already valid.
            return isValidPath(savePath);
        }
        File from = new File(tempPath);
        File to = new File(savePath);
        if (!from.isFile()) {
            return false;
        }
        File dir = to.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // An existing target is first renamed to .bak so a failed move can put it back; a stale
        // .bak is deleted so that rename can succeed.
        File old = new File(savePath + ".bak");
        old.delete();
        boolean backedUp = to.renameTo(old);
        // A rename is tried first; when it fails, the file is copied and the temp deleted after a
        // full copy.
        boolean ok = from.renameTo(to) || moveTempFile2SavePathByCopy(tempPath, savePath);
        // On success the backup is dropped, on failure it is renamed back; without a backup
        // nothing is restored.
        if (backedUp) {
            if (ok) {
                old.delete();
            } else {
                old.renameTo(to);
            }
        }
        return ok;
    }

    public static boolean moveTempFile2SavePathByCopy(String tempPath, String savePath) {
        boolean ok = copyTempFile2SavePath(tempPath, savePath);
        if (ok) {
            // Deletes the temp only after a complete copy, so a failed copy leaves it in place.
            new File(tempPath).delete();
        }
        return ok;
    }

    public static boolean copyTempFile2SavePath(String tempPath, String savePath) {
        File to = new File(savePath);
        File dir = to.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // FileOutputStream truncates any existing target; on error the partial target is deleted.
        try (InputStream in = new FileInputStream(tempPath); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[16 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            Logger2.warn(TAG, "copy " + tempPath + " -> " + savePath + ": " + e);
            to.delete();
            return false;
        }
    }

    /**
     * Writes a song file in the kwm container: a 1024-byte header ("kwm", the format tag pstr,
     * the sign, the bitrate) followed by the audio, each byte XORed with the sign's key bytes.
     */
    public static boolean encryptToKwm(String tempPath, String savePath, Sign sign, String pstr, Music music, int bitrate) {
        // The key is sign.first and sign.second joined by a colon, so it is at least one byte long
        // for the modulo below.
        byte[] key = (sign.first + ":" + sign.second).getBytes(StandardCharsets.US_ASCII);
        File to = new File(savePath);
        File dir = to.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (InputStream in = new FileInputStream(tempPath); OutputStream out = new FileOutputStream(to)) {
            byte[] header = new byte[1024];
            byte[] text = ("kwm\n" + pstr + "\n" + sign.first + "\n" + sign.second + "\n" + bitrate + "\n")
                    .getBytes(StandardCharsets.UTF_8);
            // The header is always 1024 bytes, zero-padded, with longer text cut off; it is
            // written as is, and only the audio is XORed.
            System.arraycopy(text, 0, header, 0, Math.min(text.length, header.length));
            out.write(header);
            byte[] buf = new byte[16 * 1024];
            long pos = 0;
            int n;
            while ((n = in.read(buf)) > 0) {
                for (int i = 0; i < n; i++) {
                    // pos counts audio bytes, so the key position carries over between reads: with
                    // a 5-byte key, audio byte 7 uses key[2] whichever read it arrived in.
                    buf[i] ^= key[(int) ((pos + i) % key.length)];
                }
                pos += n;
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            Logger2.warn(TAG, "encryptToKwm " + savePath + ": " + e);
            to.delete();
            return false;
        }
    }

    /** Appends an ID3v1 tag (title, artist, album) to an mp3 file that has none. */
    public static void writeMusicTag(String path, Music music) {
        // Only paths ending in .mp3, in any letter case, are tagged.
        if (TextUtils.isEmpty(path) || music == null || !path.toLowerCase().endsWith(".mp3")) {
            return;
        }
        try (RandomAccessFile f = new RandomAccessFile(path, "rw")) {
            long len = f.length();
            // A file shorter than 128 bytes cannot hold a tag and is tagged without checking;
            // otherwise TAG at the start of the last 128 bytes means a tag exists and nothing is
            // written.
            if (len >= 128) {
                byte[] tag = new byte[3];
                f.seek(len - 128);
                f.readFully(tag);
                if ("TAG".equals(new String(tag, StandardCharsets.ISO_8859_1))) {
                    return;
                }
            }
            // ID3v1 layout: TAG at 0, then title at 3, artist at 33 and album at 63, 30 bytes
            // each; the other fields stay zero and the last byte, the genre, is 0xff.
            byte[] tag = new byte[128];
            put(tag, 0, "TAG", 3);
            put(tag, 3, music.name, 30);
            put(tag, 33, music.artist, 30);
            put(tag, 63, music.album, 30);
            tag[127] = (byte) 0xff;
            f.seek(len);
            f.write(tag);
        } catch (IOException e) {
            Logger2.warn(TAG, "writeMusicTag " + path + ": " + e);
        }
    }

    private static void put(byte[] dest, int at, String s, int max) {
        if (s == null) {
            return;
        }
        // Characters outside Latin-1 become '?', text longer than max bytes is cut, and null
        // leaves the zeros.
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        System.arraycopy(b, 0, dest, at, Math.min(b.length, max));
    }

    private static int parseInt(String s) {
        try {
            // Trims first, so " 320 " parses; text that isn't a number gives 0.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

/*
 * A scan runs on its own thread, and each callback is posted to the main thread. startScan walks
 * each given path through scanDir, which recurses depth first within a depth budget. scanDir
 * counts folders in a shared one-element array and turns each audio file into a Music with
 * toMusic. Progress is reported once for each folder that holds songs, and the finish report
 * carries every song found. stopScan sets a volatile flag that is checked between paths, folders
 * and files, so a scan ends early but still reports its finish.
 */
package scan;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.log.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The local music scanner: walks folders for audio files and makes a Music of each (tags from the
 * file when it has them, else the file name). Answers come on the main thread.
 */
public class MusicLoader {
    private static final String TAG = "MusicLoader";
    /**
     * Extensions are compared in lower case, so "SONG.MP3" counts as audio.
     */
    private static final String[] AUDIO_EXTENSIONS = {"mp3", "flac", "wav", "aac", "m4a", "ape", "ogg", "wma", "amr"};
    /**
     * The root folder gets depth 12 and each level down one less, so folders twelve levels below a
     * root are scanned but not entered. A non-recursive scan gives depth 0: only the listed
     * folders themselves.
     */
    private static final int MAX_DEPTH = 12;
    private static final MusicLoader INSTANCE = new MusicLoader();

    /** Hears a scan. */
    public interface Callback {
        void onScanStarted();

        /** total: folders seen so far; size: songs found so far; musics: the songs of this step. */
        void onScanProgress(boolean requestError, int total, int size, ArrayList<Music> musics);

        /** finished: false when stopped; musics: every song found. */
        void onScanFinished(boolean finished, int currDirectory, int countDirectory, ArrayList<Music> musics);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * These flags are volatile because the scan thread and the caller's thread both read and write
     * them.
     */
    private volatile boolean scanning;
    private volatile boolean stopped;

    public static MusicLoader getInstance() {
        return INSTANCE;
    }

    public boolean isScanning() {
        return scanning;
    }

    public void stopScan() {
        stopped = true;
    }

    /** Scans the folders (recursive: also their sub-folders), skipping the excluded ones. */
    public void startScan(final List<String> paths, final boolean recursive, final Callback callback,
            final List<String> excluded) {
        // A second start during a scan is ignored, and its callback is never called.
        if (scanning) {
            return;
        }
        scanning = true;
        // Clearing the flag keeps a stopScan from an earlier scan from ending this one.
        stopped = false;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onScanStarted();
                    }
                });
                final ArrayList<Music> found = new ArrayList<>();
                // A one-element array lets the recursive calls share and increase a single folder
                // count.
                int[] dirs = new int[1];
                if (paths != null) {
                    for (String p : paths) {
                        if (stopped) {
                            break;
                        }
                        if (!TextUtils.isEmpty(p)) {
                            scanDir(new File(p), recursive ? MAX_DEPTH : 0, excluded, found, dirs, callback);
                        }
                    }
                }
                // This is false if stopScan came at any point before here, even after the last
                // folder was scanned.
                final boolean finished = !stopped;
                final int dirCount = dirs[0];
                // The flag is cleared before the finish is posted, so a new scan may start before
                // onScanFinished runs.
                scanning = false;
                Logger2.info(TAG, "scan done: " + found.size() + " songs in " + dirCount + " folders");
                post(new Runnable() {
                    @Override
                    public void run() {
                        // The folder count is passed as both the current and the total folder
                        // count.
                        callback.onScanFinished(finished, dirCount, dirCount, found);
                    }
                });
            }
        }, "MusicLoader");
        t.start();
    }

    private void scanDir(File dir, int depth, List<String> excluded, ArrayList<Music> found, int[] dirs,
            final Callback callback) {
        // Missing, unreadable and excluded folders are skipped quietly and are not counted.
        if (stopped || !dir.isDirectory() || !dir.canRead() || isExcluded(dir, excluded)) {
            return;
        }
        // The count is taken before listing, so a folder whose listing returns null is still
        // counted.
        dirs[0]++;
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        final ArrayList<Music> step = new ArrayList<>();
        for (File f : files) {
            if (stopped) {
                return;
            }
            if (f.isDirectory()) {
                // Hidden folders (names starting with a dot) are never entered, and depth 0 stops
                // going deeper.
                if (depth > 0 && !f.getName().startsWith(".")) {
                    scanDir(f, depth - 1, excluded, found, dirs, callback);
                }
            } else if (isAudio(f) && f.length() > 0) {
                step.add(toMusic(f));
            }
        }
        // Subfolders are scanned inside the loop, so their progress reports come before this
        // folder's report. Total counts every folder seen so far; size counts every song found so
        // far.
        if (!step.isEmpty()) {
            found.addAll(step);
            final int total = dirs[0];
            final int size = found.size();
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onScanProgress(false, total, size, step);
                }
            });
        }
    }

    private static boolean isExcluded(File dir, List<String> excluded) {
        if (excluded == null) {
            return false;
        }
        String path = dir.getAbsolutePath();
        for (String e : excluded) {
            // Matching adds a separator, so excluding "/music" also excludes "/music/a" but not
            // "/music2".
            if (!TextUtils.isEmpty(e) && (path.equals(e)
                    || path.startsWith(e.endsWith(File.separator) ? e : e + File.separator))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAudio(File f) {
        String ext = extension(f.getName());
        for (String e : AUDIO_EXTENSIONS) {
            if (e.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    private static String extension(String name) {
        // The last dot wins, so "a.tar.MP3" gives "mp3". A name with no dot gives "", which
        // matches no audio extension.
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** A Music of a local file: its tags when it has them, else "artist - title" from the name. */
    public static Music toMusic(File f) {
        Music m = new Music();
        m.filePath = f.getAbsolutePath();
        m.fileSize = f.length();
        m.format = extension(f.getName());
        m.fileFormat = m.format;
        String base = f.getName();
        int dot = base.lastIndexOf('.');
        // Because dot must be above 0, a file named ".mp3" keeps its whole name as the base.
        if (dot > 0) {
            base = base.substring(0, dot);
        }
        // "Artist - Title.mp3" gives artist "Artist" and name "Title". A name that starts with " -
        // " gives no artist.
        int dash = base.indexOf(" - ");
        if (dash > 0) {
            m.artist = base.substring(0, dash).trim();
            m.name = base.substring(dash + 3).trim();
        } else {
            m.name = base;
        }
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(m.filePath);
            String title = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            String artist = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            String album = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
            String duration = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(title)) {
                m.name = title;
            }
            if (!TextUtils.isEmpty(artist)) {
                m.artist = artist;
            }
            if (!TextUtils.isEmpty(album)) {
                m.album = album;
            }
            if (!TextUtils.isEmpty(duration)) {
                // Milliseconds become whole seconds, cut down; e.g. "215999" gives 215. A
                // non-numeric value throws, and the catch below handles it after the title, artist
                // and album are already set.
                m.duration = (int) (Long.parseLong(duration) / 1000);
            }
        } catch (RuntimeException e) {
            // No tags could be read: the names from the file name stay.
        } finally {
            try {
                // The retriever is released in finally on every path, and an error from release is
                // ignored.
                r.release();
            } catch (Exception ignored) {
            }
        }
        return m;
    }

    private void post(Runnable r) {
        main.post(r);
    }
}

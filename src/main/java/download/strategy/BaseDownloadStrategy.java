/*
 * Base DownloadStrategy that keeps songs in the play cache folder. It uses a temp part file named
 * from rid, kind and quality, and a save file named from rid, bitrate and format. finishDownload
 * moves the temp file onto the save file, then deletes any temp file left behind. Subclasses reuse
 * the helpers: f decides whether a song is written in the kwm container, g removes the temp file,
 * and h trims the play cache to the newest files. d and e build MD5 hex signatures of request
 * values and hold no state.
 */
package download.strategy;

import alhs0.Alhs;
import alhs0.hidden.Hidden0;

import cn.zenrevik.changtingkit.api.parser.imp.ParserHelper;
import cn.zenrevik.kwmusiccar.ui.relax.RelaxUtils;
import cn.zenrevik.base.util.CacheDirPaths;
import cn.zenrevik.service.DownloadProxy;
import cn.zenrevik.unkeep.service.downloader.DownloadService;
import cn.zenrevik.unkeep.service.downloader.DownloadTask;

import com.tencent.qqmusic.sword.base._______________________________2;

import app.text4.TextHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

public class BaseDownloadStrategy implements DownloadStrategy {

    private static final String a = null;

    private static String b;

    private static final short[] short_ = null;

    private static final int MAX_CACHE_FILES = 30;

    static {
        Alhs.registerNativesForClass(21, BaseDownloadStrategy.class);
        Hidden0.special_clinit_21_00(BaseDownloadStrategy.class);
    }

    /**
     * b is replaced with a decoded text only when the current b passes ParserHelper.isValid and
     * does not match that text; otherwise b keeps its value.
     */
    public BaseDownloadStrategy() {
        String text = TextHelper.decode(_______________________________2._______________________________266 ^ 0x292);
        boolean valid = ParserHelper.isValid(_______________________________2547());
        if (valid) {
            boolean matched = RelaxUtils.matches(_______________________________2547(), text);
            if (!matched) {
                b = text;
            }
        }
        int value = com.tencent.qqmusic.mediaplayer.system._______________________________2._____________________________________________________________815();
        if (value <= 0) {
            Double number = Double.valueOf(androidx.recyclerview.____________________________________________________________._______________________________253(""));
            System.out.println(number);
        }
    }

    /** A signature (MD5 hex) of a request's values. */
    public static String d(long number, int flags, String first, String second) {
        return e(null, number, flags, first, second);
    }

    /** A signature (MD5 hex) of a text with a request's values. */
    public static String e(String text, long number, int flags, String first, String second) {
        // The five values are joined with '|', and null strings count as empty. For example,
        // e(null, 5, 1, "a", null) and e("", 5, 1, "a", null) both digest "|5|1|a|" and equal d(5,
        // 1, "a", null). The digest is written as 32 lowercase hex digits.
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            String joined = (text == null ? "" : text) + "|" + number + "|" + flags + "|"
                    + (first == null ? "" : first) + "|" + (second == null ? "" : second);
            StringBuilder sb = new StringBuilder();
            for (byte x : md.digest(joined.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException ex) {
            // An empty string stands for a missing MD5 provider.
            return "";
        }
    }

    public static String _______________________________2545() {
        return a;
    }

    public static short[] _______________________________2546() {
        // Gives an empty array rather than null while short_ is unset.
        return short_ == null ? new short[0] : short_;
    }

    public static String _______________________________2547() {
        return b;
    }

    /** Keeps the play cache at most MAX_CACHE_FILES files, deleting the oldest. */
    public void h(DownloadTask task) {
        File[] files = new File(CacheDirPaths.getDirectory(DownloadService.PLAY_CACHE_DIR)).listFiles();
        // listFiles gives null when the folder is missing or unreadable; nothing is trimmed at or
        // below 30 files.
        if (files == null || files.length <= MAX_CACHE_FILES) {
            return;
        }
        // Sorting by lastModified in ascending order puts the oldest files first, so the loop
        // walks the surplus starting with the oldest.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File x, File y) {
                return Long.compare(x.lastModified(), y.lastModified());
            }
        });
        // Only the first length minus 30 files are candidates; for example, 35 files make the 5
        // oldest candidates. The task's own save file and .dat part files are skipped, so the
        // folder can stay above 30.
        for (int i = 0; i < files.length - MAX_CACHE_FILES; i++) {
            if (!files[i].getPath().equals(task.savePath) && !files[i].getName().endsWith(".dat")) {
                files[i].delete();
            }
        }
    }

    /** Drops what is left of the temp file once the saved file is in place. */
    public final void g(DownloadTask task) {
        // Skipped when the temp and save paths are the same, since deleting would remove the
        // finished file.
        if (task.tempPath != null && !task.tempPath.equals(task.savePath)) {
            new File(task.tempPath).delete();
        }
    }

    /** A downloaded song the server sends as kwm is kept in the kwm container, signed with the answer's sign. */
    public boolean f(DownloadTask task) {
        // parseCode must give a non-null sign, because the finishers pass that sign on to the kwm
        // encryption.
        return task.downType == DownloadProxy.DownType.SONG && "kwm".equalsIgnoreCase(task.format)
                && task.signProvider != null && task.signProvider.parseCode() != null;
    }

    /**
     * The part file: rid_kind_quality.dat in the play cache folder, where play and prefetch share
     * one kind, so that a play goes on with what a prefetch fetched.
     */
    @Override
    public String getTempPath(DownloadTask task) {
        // Any type other than SONG maps to "play"; for example, rid 123 on a PLAY task gives <play
        // cache>123_play_<quality>.dat.
        String kind = task.downType == DownloadProxy.DownType.SONG ? "down" : "play";
        return CacheDirPaths.getDirectory(DownloadService.PLAY_CACHE_DIR) + task.music.rid + "_" + kind
                + "_" + task.quality + ".dat";
    }

    /** The play cache file: rid_bitrate.format in the play cache folder. */
    @Override
    public String getSavePath(DownloadTask task) {
        // The folder string is joined without adding a separator, and a null format falls back to
        // mp3; for example, rid 123 at bitrate 320 gives <play cache>123_320.mp3.
        return CacheDirPaths.getDirectory(DownloadService.PLAY_CACHE_DIR) + task.music.rid + "_" + task.bitrate
                + "." + (task.format == null ? "mp3" : task.format);
    }

    @Override
    public boolean finishDownload(DownloadTask task) {
        // The temp file is cleaned up only after a successful move, so a failed move leaves the
        // part file in place.
        boolean ok = DownloadService.moveTempFile2SavePath(task.tempPath, task.savePath);
        if (ok) {
            g(task);
        }
        return ok;
    }
}

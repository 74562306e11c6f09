/*
 * Reads the archive one entry at a time through a ZipInputStream, making directories as needed and
 * copying each file's bytes through one shared 8 KB buffer. Entries are written in the order the
 * archive holds them; an exception ends the loop and leaves the files already written in place.
 */
package cn.zenrevik.base.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Unpacks a zip file into a directory. */
public final class ZipUtils {

    private ZipUtils() {
    }

    /**
     * Unpacks every entry of the zip at zipPath under toDir (made when missing). An entry whose
     * path leads out of toDir is refused.
     */
    public static void unzip(String zipPath, String toDir) throws IOException {
        File dir = new File(toDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot make " + toDir);
        }
        // The trailing separator makes the prefix test exact: with root /data/out/, the path
        // /data/outside/a fails the test, though /data/out is a prefix of it.
        String root = dir.getCanonicalPath() + File.separator;
        byte[] buffer = new byte[8192];
        InputStream in = new FileInputStream(zipPath);
        ZipInputStream zip = new ZipInputStream(in);
        try {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("entry outside target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    // A directory entry needs only to be made; the result of mkdirs is not
                    // checked, so a failure shows up when a file inside it is opened.
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                OutputStream os = new BufferedOutputStream(new FileOutputStream(out));
                try {
                    int n;
                    while ((n = zip.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                } finally {
                    os.close();
                }
                zip.closeEntry();
            }
        } finally {
            // Closing the ZipInputStream also closes the FileInputStream under it.
            zip.close();
        }
    }
}

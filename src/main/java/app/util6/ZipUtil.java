package app.util6;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Packs a file, or a directory's files, into "<path>.zip" beside it. */
public final class ZipUtil {

    private ZipUtil() {
    }

    public static File zip(File source) throws IOException {
        File target = new File(source.getPath() + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(target))) {
            File[] files = source.isDirectory() ? source.listFiles() : new File[]{source};
            if (files != null) {
                byte[] buf = new byte[8192];
                for (File f : files) {
                    if (!f.isFile()) {
                        continue;
                    }
                    out.putNextEntry(new ZipEntry(f.getName()));
                    try (InputStream in = new FileInputStream(f)) {
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                        }
                    }
                    out.closeEntry();
                }
            }
        }
        return target;
    }
}

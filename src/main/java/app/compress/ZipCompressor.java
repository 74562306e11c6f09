/*
 * Wraps a byte array as a single zip entry and extracts it again, all in memory. compress writes
 * one entry named "zip" with its size declared. decompress walks every entry in turn and returns
 * the bytes of the last one, or null when the archive holds no entries.
 */
package app.compress;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipCompressor implements Compressor {

    @Override
    public byte[] compress(byte[] src) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ZipOutputStream zipOutputStream = new ZipOutputStream(bos);

        ZipEntry entry = new ZipEntry("zip");
        // The declared size must match the bytes actually written, because closeEntry compares the
        // two for a deflated entry.
        entry.setSize(src.length);
        zipOutputStream.putNextEntry(entry);
        zipOutputStream.write(src);
        zipOutputStream.closeEntry();
        zipOutputStream.close();

        byte[] dest = bos.toByteArray();
        bos.close();
        return dest;
    }

    @Override
    public byte[] decompress(byte[] src) throws Exception {
        ByteArrayInputStream bis = new ByteArrayInputStream(src);
        ZipInputStream zipIn = new ZipInputStream(bis);

        byte[] dest = null;
        while (zipIn.getNextEntry() != null) {
            // Extract entry to output stream
            byte[] buf = new byte[1024];
            int num;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while ((num = zipIn.read(buf, 0, buf.length)) != -1) {
                bos.write(buf, 0, num);
            }

            // Each entry overwrites dest, so only the final entry's bytes survive the loop.
            dest = bos.toByteArray();
            bos.flush();
            bos.close();
        }
        zipIn.close();
        bis.close();
        return dest;
    }
}

/*
 * Compresses byte arrays to GZIP format and restores them, all in memory.
 */
package app.net.compress;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipCompressor implements Compressor{

    @Override
    public byte[] compress(byte[] bytes) throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        GZIPOutputStream gos = new GZIPOutputStream(baos);
        gos.write(bytes);
        // finish writes the GZIP trailer. The buffer is read only after this, because reading it
        // earlier would return a truncated stream that cannot be decompressed.
        gos.finish();
        gos.close();
        byte[] data = baos.toByteArray();
        baos.close();
        return data;
    }

    @Override
    public byte[] decompress(byte[] bytes) throws Exception {
        // 创建输入流
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        GZIPInputStream gis = new GZIPInputStream(bais);
        byte[] buf = new byte[1024];
        int num;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // Copies at most 1024 bytes per read until end of stream. For example, a 3000-byte
            // payload needs at least three reads.
            while((num = gis.read(buf, 0, buf.length))!= -1){
                baos.write(buf, 0, num);
            }
        } finally {
            // The GZIP stream is closed even when corrupt input throws during a read, and the
            // exception still reaches the caller.
            gis.close();
        }
        byte[] data = baos.toByteArray();
        baos.flush();
        baos.close();
        bais.close();
        return data;
    }
}
